package uk.drameza.panicbuttonpro.objects;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact of the phone book: its name, photo, and phone numbers and e-mail addresses.
 */
public class Contact {
    private String name;
    private Bitmap picture;
    private final List<ContactData> data = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getPicture() {
        return picture;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }

    public List<ContactData> getData() {
        return data;
    }

    public void add(ContactData contactData) {
        data.add(contactData);
    }
}
