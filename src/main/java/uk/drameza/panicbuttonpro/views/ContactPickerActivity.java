/*
 * Lets the user pick a system contact and then one of its phone numbers or email addresses, and
 * returns that value to the caller. After the views are bound it asks for contacts permission;
 * once permission is granted it opens the system picker, loads the chosen contact on a background
 * thread and fills the list on the UI thread with one row per phone or email entry. Tapping a row
 * sends the value back under CONTACT_DETAILS_REQUEST and finishes; cancelling the picker or
 * refusing the rationale closes the screen.
 */
package uk.drameza.panicbuttonpro.views;

import android.content.Intent;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.objects.Contact;
import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.permissions.PermissionAwareActivity;
import uk.drameza.panicbuttonpro.permissions.PermissionsHelper;
import uk.drameza.panicbuttonpro.repository.ContactRepository;
import uk.drameza.panicbuttonpro.repository.ContactRepositoryImpl;
import uk.drameza.panicbuttonpro.util.TrackTool_;

@EActivity(R.layout.com_recognos_rpb_contact_details_activity)
@Fullscreen
@WindowFeature(Window.FEATURE_NO_TITLE)
public class ContactPickerActivity extends PermissionAwareActivity {

    // Constant
    public static final String CONTACT_DETAILS_REQUEST = "1002";
    private static final int CONTACT_PICKER_RESULT = 1001;
    private static String TAG = "ContactPicker";
    private Contact contact;
    /**
     * Backing rows for the adapter, each a map keyed by the two localized strings; refreshList
     * clears it before filling.
     */
    static ArrayList<HashMap<String, String>> list = new ArrayList<>();

    @Bean(ContactRepositoryImpl.class)
    protected ContactRepository contactRepository;

    @ViewById(android.R.id.list)
    protected ListView personList;

    @ViewById(R.id.text_view_contact_name)
    protected TextView contactName;

    @ViewById(R.id.image_view_contact_picture)
    protected ImageView contactPicture;

    private SimpleAdapter simpleAdapter;

    @AfterViews
    void onAfterViews() {
        // The map keys are the localized title and details strings, and addItem and
        // onPersonListItemClicked call the same getString, so all three must stay in step.
        simpleAdapter = new SimpleAdapter(ContactPickerActivity.this, list,
                R.layout.com_recognos_rpb_numbers_details_layout,
                new String[]{getString(R.string.general_number_title_text), getString(R.string.general_number_details_text)},
                new int[]{R.id.text_view_number_title, R.id.text_view_number_details});
        personList.setAdapter(simpleAdapter);
        // The system contact picker opens only after contacts permission is granted, in
        // onPermissionsGranted.
        requestPermissionsIfRequired(PermissionsHelper.RC_CONTACTS_PERMISSIONS, PermissionsHelper.CONTACTS_PERMISSIONS,
                getString(R.string.permission_contacts_text));
    }

    @ItemClick(android.R.id.list)
    void onPersonListItemClicked(int index) {
        HashMap<String, String> item = list.get(index);
        // Reads the row's value under the title key, which holds the phone number or email
        // address.
        String number = item.get(getString(R.string.general_number_title_text));
        final Intent results = new Intent();
        results.putExtra(CONTACT_DETAILS_REQUEST, number);
        // When embedded in a parent activity the result is set on the parent, which is where the
        // caller receives it.
        if (getParent() == null) setResult(RESULT_OK, results);
        else getParent().setResult(RESULT_OK, results);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackTool_.getInstance_(this).trackScreen("Contact Picker Screen");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request is started here, so the result code alone decides; cancelling
        // the picker finishes the activity.
        if (resultCode == RESULT_OK) {
            getInBackground(data);
        } else { //result is not OK
            Log.w(TAG, "Warning: context result not ok");
            finish();
        }
    }

    @Background
    protected void getInBackground(Intent intent) {
        // The repository lookup runs off the main thread, and refreshList switches back because it
        // touches views.
        contact = contactRepository.get(intent.getData());
        refreshList();
    }


    @UiThread
    protected void refreshList() {
        // Cleared first, so picking again replaces the rows instead of appending to them.
        list.clear();

        if (contact != null) {
            contactName.setText(contact.getName());
            if(contact.getPicture() != null) {
                contactPicture.setImageBitmap(contact.getPicture());
                contactPicture.setVisibility(View.VISIBLE);
            } else {
                contactPicture.setVisibility(View.GONE);
            }
        }

        // Only phone and email entries become rows and other types are skipped; a null contact or
        // null data shows a toast and leaves the list empty.
        if (contact != null && contact.getData() != null) {
            for (ContactData contactData : contact.getData()) {
                if (contactData.isPhoneType())
                    addItem(contactData.getData(), getString(R.string.add_this_number));
                else if (contactData.isEmailType())
                    addItem(contactData.getData(), getString(R.string.add_this_email));
            }
        } else {
            Toast.makeText(this, getString(R.string.error_enter_valid_contact), Toast.LENGTH_SHORT).show();
        }

        // The adapter wraps this same list object, so notifying it is enough to redraw.
        simpleAdapter.notifyDataSetChanged();
    }

    private void addItem(String info, String infoDetails) {
        HashMap<String, String> item = new HashMap<>();
        item.put(getString(R.string.general_number_title_text), info);
        item.put(getString(R.string.general_number_details_text), infoDetails);
        list.add(item);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        try {
            // ACTION_PICK on the contacts URI returns the chosen contact's URI in the result data,
            // which getInBackground reads.
            Intent myIntentContacts = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(myIntentContacts, CONTACT_PICKER_RESULT);
        } catch (Exception ex) {
            // A failure to start the picker is only logged, so the screen stays open with an empty
            // list.
            Log.e(TAG, ex.toString());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Log.d(TAG, "onRationaleDenied()");
        // Refusing the rationale leaves the screen the same way a back press does.
        onBackPressed();
    }
}
