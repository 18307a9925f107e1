/*
 * Reads panic contacts from a private app file named "numbers", whose content is split on ";" into
 * entries. Each entry is turned into a phone contact, an e-mail contact, or both, according to
 * BasicValidator. clearFile deletes that file, so callers read with findAll before clearing.
 */
package uk.drameza.panicbuttonpro.tasks;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.util.BasicValidator;

/**
 * Mostly used for updating from older versions.
 * Retrieves contacts from a file (older versions)
 */
@EBean
public class FilePanicContacts {

    public static final String NUMBERS = "numbers";

    private static final String TAG = "FileContacts";

    @RootContext
    protected Context context;


    @NonNull
    public List<ContactData> findAll() {
        // Null, from a missing or unreadable file, gives an empty list, never null.
        String[] numbers = getNumbers();
        List<ContactData> results = new ArrayList<>();
        if (numbers != null && numbers.length > 0) {
            Log.d(TAG, "We have " + numbers.length + "contacts in file.");
            for (String number : numbers) {
                Log.d(TAG, "Found contact:" + number);
                // contact type 1: phone number
                if (BasicValidator.isPhone(number)) {
                    results.add(new ContactData(ContactData.TYPE_PHONE, number));
                }
                // contact type 2: e-mail address
                if (BasicValidator.isEmail(number)) {
                    results.add(new ContactData(ContactData.TYPE_EMAIL, number));
                }
            }
            Log.d(TAG, "Returning " + results.size() + " contacts");
        }
        return results;
    }

    public void clearFile() {
        context.deleteFile(NUMBERS);
    }

    @Nullable
    private String[] getNumbers() {
        try {
            // An empty file keeps this placeholder, which splits into one entry that then goes
            // through the validators.
            String results = "none";
            // A missing file throws here and is caught below, so the method returns null.
            FileInputStream fis = context.openFileInput(NUMBERS);
            int available = fis.available();
            if (available > 0) {
                byte[] bytes = new byte[available];
                fis.read(bytes);
                results = new String(bytes);
            }
            fis.close();
            return results.split(";");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
