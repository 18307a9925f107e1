/*
 * Reads one contact from the Android contacts provider. get creates a fresh Contact in the contact
 * field, then four helpers fill in its name, photo, phone numbers and email addresses in turn.
 * Every helper writes into that shared field, so get calls on one instance must not overlap. Each
 * helper catches and logs its own exceptions, so a failure in one part leaves that part empty
 * while the others still fill. The photo, phone and email steps use the Uri's last path segment as
 * the contact ID.
 */
package uk.drameza.panicbuttonpro.repository;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import uk.drameza.panicbuttonpro.objects.Contact;
import uk.drameza.panicbuttonpro.objects.ContactData;

@EBean
public class ContactRepositoryImpl implements ContactRepository {

    private final static String TAG = "ContactRepositoryImpl";

    /**
     * Holds the Contact being built by the current get call; each call replaces it, so results
     * already returned are not changed.
     */
    private Contact contact;

    /**
     * Set by ContactRepositoryImpl_ and used for every content-resolver query.
     */
    @RootContext
    protected Context context;

    @Override
    public Contact get(@NonNull final Uri contactUri) {

        contact = new Contact();

        // The four steps read independent data, and the catch blocks keep a failure in one step
        // from stopping the later ones.
        addDisplayName(contactUri);
        addPhoto(contactUri);
        addPhone(contactUri);
        addEmail(contactUri);


        return contact;
    }

    /**
     * Queries with projection and only logs the cursor's count and column names; the finally block
     * closes the cursor even when the query throws.
     */
    private void readContactData(final Uri contactUri) {

        Cursor c = null;
        try {
            c = context.getContentResolver().query(contactUri, projection, null, null, null);
            if (c != null) {
                Log.d(TAG, "Got " + c.getCount() + " columns");
                for (String colonName : c.getColumnNames())  {
                    Log.d(TAG, "Column:" + colonName);
                }

            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            if(c!=null)
                c.close();
        }
    }


    /**
     * Queries the contact Uri with all columns and takes DISPLAY_NAME from the first row; with no
     * row the name stays unset, and a null cursor throws into the catch.
     */
    private void addDisplayName(final Uri contactUri) {

        Cursor c = null;

        try {
            Log.v(TAG, "Got a contact result: " + contactUri.toString());
            // query the contact Uri itself
            c = context.getContentResolver().query(contactUri, null, null,
                    null, null);
            int nameIdx = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

            // if the cursor has a row, get the display name
            if (c.moveToFirst()) {
                contact.setName(c.getString(nameIdx));

            }

        } catch (Exception e) {
            Log.e(TAG, "Failed to get display name ",  e);
        } finally {
            if(c!=null)
                c.close();
        }
    }


    /**
     * The last path segment must parse as a long: ".../contacts/42" gives ID 42, while a
     * non-numeric segment throws NumberFormatException, which is logged.
     */
    private void addPhoto(final Uri contactUri) {
        Log.v(TAG, "Got a contact result: " + contactUri.toString());

        try {
            Bitmap photo = loadContactPhoto(context.getContentResolver(), Long.parseLong(contactUri.getLastPathSegment()));
            // A null bitmap, meaning no stored photo or undecodable data, leaves the picture
            // unset.
            if(photo!=null)
                contact.setPicture(photo);
        } catch (Exception e) {
            Log.e(TAG, "Failed to get photo", e);
        }
    }

    /**
     * Selects phone rows whose CONTACT_ID equals the Uri's last segment, bound as a selection
     * argument, and turns each row into a TYPE_PHONE ContactData.
     */
    private void addPhone(final Uri contactUri) {

        Cursor c = null;

        try {
            Log.v(TAG, "Got a contact result: " + contactUri.toString());
            // get the contact id from the Uri
            String id = contactUri.getLastPathSegment();
            // query for every phone number
                c = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                        new String[]{id},
                        null);

            int idx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            // Walks rows 0 to count-1 by position; zero rows add nothing.
            for (int i = 0; i < c.getCount(); i++) {
                // add the phone number to the contact object
                c.moveToPosition(i);
                ContactData contactData = new ContactData();
                contactData.setType(ContactData.TYPE_PHONE);
                contactData.setData(c.getString(idx));

                contact.add(contactData);

                Log.v(TAG, "Added: " + contactData.toString());

            }

            // never forget to close the cursor!
        } catch (Exception e) {
            Log.e(TAG, "Failed to get phone data", e);
        } finally {
            if(c!=null)
                c.close();
        }
    }

    /**
     * Same steps as addPhone, but against the email table, reading Email.DATA into TYPE_EMAIL
     * entries.
     */
    private void addEmail(final Uri contactUri) {
        // similar process to querying for a phone number


        Cursor c = null;

        try {
            Log.v(TAG, "Got a contact result: " + contactUri.toString());
            // get the contact id from the Uri
            String id = contactUri.getLastPathSegment();
            // query for everything email
            c = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",
                        new String[]{id},
                        null);

            int idx = c.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);


            for (int i = 0; i < c.getCount(); i++) {
                // add the email address to the contact object
                c.moveToPosition(i);

                ContactData contactData = new ContactData();
                contactData.setType(ContactData.TYPE_EMAIL);
                contactData.setData(c.getString(idx));

                contact.add(contactData);
                Log.v(TAG, "Added: " + contactData.toString());
            }

            // never forget to close the cursor!
        } catch (Exception e) {
            Log.e(TAG, "Failed to get email data", e);
        } finally {

            if(c!=null)
                c.close();

        }

    }

    private static final String[] projection = {ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Photo.PHOTO};



    /**
     * Builds Contacts.CONTENT_URI with the ID appended and decodes that contact's photo stream;
     * try-with-resources closes the stream, and both a missing stream and an IOException yield
     * null.
     */
    private Bitmap loadContactPhoto(ContentResolver cr, long id)  {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        try (InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri)) {
            if (input == null) {
                return null;
            }
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }
}
