/*
 * Keeps the panic contact list as one JSON array string in shared preferences, with no list cached
 * between calls. Each read parses the whole string with Gson into a new mutable list. Each add or
 * remove loads that list, changes it and writes the whole list back. Filtering by type and
 * counting are built on findAll. exists(String) matches phone contacts with
 * PhoneNumberUtils.compare and email contacts by exact text.
 */
package uk.drameza.panicbuttonpro.repository;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.objects.ContactData;

/**
 * The PanicContactRepositoryImpl class is an implementation of {@link PanicContactRepository}
 * using shared preferences. So a call to {@link #save(ContactData)} will store
 * the resulting json in {@link PanicContactStore#panicContactsJson()}
 */
@EBean
public class PanicContactRepositoryImpl implements PanicContactRepository {

    /**
     * Assigned by PanicContactRepositoryImpl_.init_(); every method here goes through it, so it
     * must be set before the first call.
     */
    @Pref
    PanicContactStore_ store;

    @Override
    public List<ContactData> findAll() {
        return load();
    }

    @Override
    public List<ContactData> findAll(int type) {
        List<ContactData> contacts = new ArrayList<>();
        for(ContactData contact : findAll()){
            if(type == contact.getType()){
                contacts.add(contact);
            }
        }
        return contacts;
    }

    @Override
    public void remove(int position) {
        List<ContactData> contacts = load();
        // An out-of-range position makes List.remove throw IndexOutOfBoundsException before save,
        // so nothing is written.
        contacts.remove(position);
        save(contacts);
    }

    @Override
    public void remove(ContactData contact) {
        List<ContactData> contacts = load();
        // Removes the first element equal to contact by equals; if none matches, the unchanged
        // list is still written back.
        contacts.remove(contact);
        save(contacts);
    }

    @Override
    public void save(ContactData contact) {
        List<ContactData> contacts = load();
        // Appends without checking exists, so saving the same contact twice stores it twice.
        contacts.add(contact);
        save(contacts);
    }

    @Override
    public boolean exists(ContactData contact) {
        List<ContactData> contacts = load();
        return contacts.contains(contact);
    }

    @Override
    public boolean exists(String address) {
        boolean exists = false;
        List<ContactData> contacts = load();
        for (ContactData contact : contacts) {
            // Each contact overwrites exists, but the loop breaks on the first true, so a match
            // can never be lost; a contact of neither type leaves it false.
            if (contact.isPhoneType()) {
                exists = PhoneNumberUtils.compare(address, contact.getData());
            }

            if (contact.isEmailType()) {
                exists = TextUtils.equals(contact.getData(), address);
            }

            if (exists) {
                Log.d("PanicRepository", "Contact " + address + " exits");
                break;
            }
        }

        return exists;
    }

    /**
     * Private method that load a list of {@link ContactData} from shared preferences and
     * returns it.
     *
     * @return The list of {@link ContactData}
     */
    private List<ContactData> load() {
        String data = store.panicContactsJson().get();

        // A null result (stored text with no JSON value) and an empty array both fall through to
        // an empty list; malformed JSON makes Gson throw JsonSyntaxException.
        ContactData[] contacts = new Gson().fromJson(data, ContactData[].class);
        if (contacts != null && contacts.length > 0) {
            Log.d("PanicRepository", "We have ContactData:" + data);
            // Copied into an ArrayList because Arrays.asList is fixed-size, and the add and remove
            // callers would get UnsupportedOperationException.
            return new ArrayList<>(Arrays.asList(contacts));
        } else {
            Log.d("PanicRepository", "Data is empty");
            return new ArrayList<>();
        }
    }

    @Override
    public void save(List<ContactData> data) {
        Gson gson = new Gson();
        // Written as an array so that load can read it back as ContactData[].
        store.panicContactsJson().put(gson.toJson(data.toArray()));
    }

    @Override
    public int size() {
        return load().size();
    }

    @Override
    public int count(int type) {
        return findAll(type).size();
    }
}
