/*
 * Lists the saved contacts and lets the user add or remove them through the presenter. Every
 * resume reloads the contacts. onContactDataLoaded then rebuilds the rows of a static list shown
 * by a SimpleAdapter, offers a profile edit when an email contact exists but the profile is empty,
 * and asks for SMS permission when any phone contact exists. A picked contact comes back in
 * onResult. Phone numbers are formatted to E.164 after a country is chosen, email addresses are
 * saved directly, and a successful save reloads the list.
 */
package uk.drameza.panicbuttonpro.views.fragments.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemLongClick;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.mvp.view.ContactsView;
import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.permissions.PermissionsHelper;
import uk.drameza.panicbuttonpro.util.BasicValidator;
import uk.drameza.panicbuttonpro.util.CommonTools;
import uk.drameza.panicbuttonpro.views.ContactPickerActivity_;
import uk.drameza.panicbuttonpro.views.dialogs.AlertDialogFactory_;
import uk.drameza.panicbuttonpro.views.dialogs.DialogListener;
import uk.drameza.panicbuttonpro.views.dialogs.QuestionDialog;

@EFragment(R.layout.com_recognos_rpb_contacts_activity_content)
@OptionsMenu(R.menu.menu_contacts)
public class ContactsListFragment extends ContactsFragment implements EasyPermissions.PermissionCallbacks, ContactsView {

    /**
     * Passed as the caller when opening the profile or manual-entry screen, and also used as the
     * log tag.
     */
    public static final String TAG = "ContactsListFragment";

    /**
     * Request code for the picker activity; its string form is also the extra key holding the
     * picked value, so that key is "1002".
     */
    private static final int CONTACT_PICKER_RESULT = 1002;

    /**
     * Static, so every instance and every recreated view share these rows; each row maps the title
     * and details resource strings to the contact's data and a hint.
     */
    static ArrayList<HashMap<String, String>> list = new ArrayList<>();
    /**
     * Recreated by initAdapter each time the views are set up, always over the same static list.
     */
    private static SimpleAdapter simpleAdapter;

    @ViewById(android.R.id.list)
    protected ListView contactsListView;

    @ViewById(R.id.image_view_empty)
    protected ImageView emptyImageView;

    @ViewById(R.id.select_country_code)
    protected CountryCodePicker ccp;

    @Bean
    protected CommonTools tools;

    @AfterViews
    protected void onAfterViews() {
        // The adapter must exist before it is set on the list; the empty image shows whenever list
        // has no rows.
        initAdapter();
        contactsListView.setAdapter(simpleAdapter);
        contactsListView.setEmptyView(emptyImageView);
    }

    @Override
    public void onStart() {
        super.onStart();
        contactsFragmentListener.setToolbarTitle(getString(R.string.activity_contacts_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        // Reloading on every resume keeps the rows current whenever the fragment returns to the
        // foreground.
        presenter.loadContacts();
    }

    @ItemLongClick(android.R.id.list)
    protected void onPersonListLongClicked(int position) {
        AlertDialogFactory_.getInstance_(getActivity()).getConfirmationDialog(new DialogListener() {
            @Override
            public void onConfirm() {
                // Rows are appended in the order the contacts were loaded, so the row position is
                // also that contact's index in the last loaded list.
                presenter.removeContactData(position);
            }

            @Override
            public void onDismiss() {
                /* No-op */
            }
        }).show();
    }

    @Click(R.id.button_add_contact)
    protected void onAddContactSelected() {
        presenter.addContact();
    }

    @OptionsItem(R.id.menu_option_help)
    protected void onHelpSelected() {
        questionDialogFactory.getInfoDialog(getResources().getStringArray(R.array.contacts_help_text)).show();
    }

    @OptionsItem(R.id.menu_option_profile)
    protected void onProfileOptionSelected() {
        contactsFragmentListener.loadProfileFragment(TAG);
    }

    @OnActivityResult(CONTACT_PICKER_RESULT)
    protected void onResult(int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + data);
        // Cancelled or failed picks are ignored; the value is lower-cased and trimmed before the
        // phone and email checks.
        if (resultCode == Activity.RESULT_OK) {
            final String contactData = data.getStringExtra(Integer.toString(CONTACT_PICKER_RESULT)).toLowerCase().trim();
            if (BasicValidator.isPhone(contactData)) {
                ccp.setContentColor(ContextCompat.getColor(getActivity(), R.color.primary_text));
                ccp.setDialogTextColor(ContextCompat.getColor(getActivity(), R.color.primary_text));
                // Setting the SIM country as the default and then resetting to it makes the picker
                // start from that country each time the dialog opens.
                ccp.setDefaultCountryUsingNameCode(tools.getSimCountryCode());
                ccp.resetToDefaultCountry();
                // Saving waits for the user's country choice; the number is formatted to E.164
                // with that code, and the list reloads only if the save reports success.
                questionDialogFactory.getCountryCodeDialog(ccp, countryCode -> {
                    Log.d(TAG, "Selected country:" + countryCode);
                    if (presenter.saveContactData(tools.formatToE164Number(contactData, countryCode))) {
                        presenter.loadContacts();
                    }
                }).show();
            }
            if (BasicValidator.isEmail(contactData)) {
                if (presenter.saveContactData(contactData)) {
                    presenter.loadContacts();
                }
            }
        }
    }

    @Override
    public void onContactDataLoaded(List<ContactData> contactsData) {
        Log.d(TAG, "contact data loaded");
        // Rows are cleared first, so a null or empty result leaves the list empty and shows the
        // empty image.
        list.clear();
        boolean isAllowMessaging = false;
        boolean hasEmail = false;
        if (contactsData != null && !contactsData.isEmpty()) {
            for (ContactData contactData : contactsData) {
                if (contactData.isEmailType()) {
                    hasEmail = true;
                }
                if (contactData.isPhoneType()) {
                    isAllowMessaging = true;
                }
                // Each row shows the contact's data as its title and the same remove hint as its
                // details.
                addItem(contactData.getData(), getString(R.string.contacts_hold_remove_text));
            }
        }
        // The rows were changed in place, so the adapter must be told to redraw.
        simpleAdapter.notifyDataSetChanged();
        // The snackbar appears only when an email contact exists and the presenter reports an
        // empty profile; it stays until dismissed, and its action opens the profile screen.
        if (hasEmail && presenter.isEmptyProfile()) {
            Snackbar.make(getActivity().findViewById(R.id.button_add_contact), getString(R.string.profile_empty_text), Snackbar.LENGTH_INDEFINITE)
                .setAction("EDIT", view -> contactsFragmentListener.loadProfileFragment(TAG))
                .show();
        }
        // Runs after every load, so the SMS permission is asked for again on each load while a
        // phone contact exists and the permission is not granted.
        askForPermissionsIfRequired(isAllowMessaging);
    }

    @Override
    public void onPickContact() {
        showContactsPickerDialog(getString(R.string.contact_add_new_contact), Gravity.CENTER);
    }

    private void initAdapter() {
        // The from keys are the same resource strings addItem uses, so each row's two values land
        // in the title and details views.
        simpleAdapter = new SimpleAdapter(getActivity(), list,
                R.layout.com_recognos_rpb_numbers_details_layout,
                new String[] {getString(R.string.general_number_title_text),
                    getString(R.string.general_number_details_text)},
                new int[] {R.id.text_view_number_title, R.id.text_view_number_details});
    }

    private void addContactFromAgenda() {
        ContactPickerActivity_.intent(this).startForResult(CONTACT_PICKER_RESULT);
    }

    private void addItem(String number, String details) {
        HashMap<String, String> item = new HashMap<>();
        item.put(getString(R.string.general_number_title_text), number);
        item.put(getString(R.string.general_number_details_text), details);
        list.add(item);
    }

    /**
     * Offers two ways to add a contact, from the phone's contacts or by hand; each button acts
     * first and then dismisses the dialog.
     */
    private void showContactsPickerDialog(String text, int gravity) {
        final Drawable panicButton = getResources().getDrawable(R.drawable.ic_panic_button);
        final QuestionDialog dialog = new QuestionDialog(getActivity(), getString(R.string.app_name), panicButton, Color.BLACK, gravity);
        dialog.addTextView(text, Gravity.CENTER);
        final Button addFromContactsButton = new Button(getActivity());
        addFromContactsButton.setOnClickListener(v -> {
            addContactFromAgenda();
            dialog.dismiss();
        });
        dialog.addPositiveButton(getString(R.string.add_from_contacts), addFromContactsButton);
        final Button addManuallyButton = new Button(getActivity());
        addManuallyButton.setOnClickListener(v -> {
            contactsFragmentListener.loadManualContactFragment(TAG);
            dialog.dismiss();
        });
        dialog.addPositiveButton(getString(R.string.add_manually), addManuallyButton);
        dialog.show();
    }

    private void askForPermissionsIfRequired(boolean isAllowMessaging) {
        // Asks only when at least one phone contact exists and the SMS permissions are not all
        // granted.
        if ((isAllowMessaging) && !EasyPermissions.hasPermissions(getActivity(), PermissionsHelper.SEND_SMS_PERMISSIONS)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_send_sms_text),
                    PermissionsHelper.RC_SEND_SMS_PERMISSION, PermissionsHelper.SEND_SMS_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // Once a permission is permanently denied the system prompt no longer appears, so the user
        // is sent to the app settings dialog instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
