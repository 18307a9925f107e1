/*
 * A contact entry made of a type code, phone or email, and a data string, converted to and from
 * JSON with Gson. Equality and the hash both use type and data, so two entries with the same type
 * and text count as the same contact.
 */
package uk.drameza.panicbuttonpro.objects;

import android.text.TextUtils;

import com.google.gson.Gson;

public class ContactData {
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_EMAIL = 2;

    private int type;
    private String data;

    /**
     * The no-arg constructor leaves type at 0, which is neither TYPE_PHONE nor TYPE_EMAIL, so both
     * type checks return false.
     */
    public ContactData(){

    }

    public ContactData(int type, String data){
        this.type = type;
        this.data = data;
    }

    /**
     * A new Gson is built on each call. A JSON object without a type field leaves type at 0, and
     * one without a data field leaves data null.
     */
    public static ContactData fromJson(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, ContactData.class);
    }

    public String toJson(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isPhoneType(){
        return type == TYPE_PHONE;
    }

    public boolean isEmailType(){
        return type == TYPE_EMAIL;
    }

    /**
     * Two entries are equal when type and data are equal, so the repository's exists and remove
     * find a stored copy of the contact.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContactData that = (ContactData) o;
        return type == that.type && TextUtils.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        // This agrees with equals, where two null data values are equal: a null data adds 0, so
        // type 1 with null data hashes to 31.
        return 31 * type + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ContactData{" +
                "type=" + type +
                ", data='" + data + '\'' +
                '}';
    }
}
