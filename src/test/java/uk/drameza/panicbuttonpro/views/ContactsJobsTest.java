/*
 * Drives ContactsActivity_ through Robolectric as a user would. It covers adding a contact from
 * the phone book or by hand, validation errors, the duplicate and free-tier refusals, removal, and
 * the profile fragment whose name and address end up in the alert SMS. Where a step needs it, a
 * test installs a fake contacts provider, grants the contacts permission and sets the SIM country.
 * It then clicks views and dialog entries found by their visible text and idles the main looper
 * after each step so that posted work runs. Results are read back through PanicContactRepository.
 */
package uk.drameza.panicbuttonpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.message.SmsMessage_;
import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.repository.PanicContactRepository;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl_;
import uk.drameza.panicbuttonpro.views.fragments.contact.ContactsListFragment;

@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The repository the assertions read; tests that need stored contacts save them here before
     * the screen is created, so the list shows them from the start.
     */
    private final PanicContactRepository contacts = PanicContactRepositoryImpl_.getInstance_(app);

    /** The phone book: contact 7, Ada Lovelace, with one phone number and one e-mail address. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String path = uri.getPath();
            MatrixCursor cursor;
            if (path.equals("/contacts/7")) {
                cursor = new MatrixCursor(new String[] {ContactsContract.Contacts.DISPLAY_NAME});
                cursor.addRow(new Object[] {"Ada Lovelace"});
            } else if (path.equals("/data/phones") && "7".equals(args[0])) {
                cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                cursor.addRow(new Object[] {"07700 900123"});
            } else if (path.equals("/data/emails") && "7".equals(args[0])) {
                cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Email.DATA});
                cursor.addRow(new Object[] {"Ada@Example.org"});
            } else {
                // An unknown URI gets null rather than an empty cursor.
                return null;
            }
            return cursor;
        }

        /**
         * The rest of the provider contract returns neutral values; onCreate returns true so the
         * provider counts as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void phoneNumberPickedFromThePhoneBookIsStoredInE164() throws Exception {
        // Registers the fake phone book under the contacts authority, so the picker's queries
        // reach PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // With the SIM country set to GB, the local phone-book number is expected to be stored in
        // +44 form.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("gb");
        ContactsActivity_ screen = start(null);
        screen.findViewById(R.id.button_add_contact).performClick();
        // Picking the phone-book entry starts ContactPickerActivity for a result; its intent is
        // kept so the picker's answer can be delivered back later.
        click(ShadowDialog.getLatestDialog(), app.getString(R.string.add_from_contacts));
        Intent pickerIntent = shadowOf(screen).getNextStartedActivityForResult().intent;

        // Robolectric does not launch started activities, so the picker is built from the captured
        // intent and then given the phone book's answer for contact 7 by hand.
        ContactPickerActivity_ picker = Robolectric.buildActivity(ContactPickerActivity_.class, pickerIntent).setup().get();
        Intent phoneBook = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, phoneBook.getAction());
        shadowOf(picker).receiveResult(phoneBook, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        // Waits up to five seconds (500 × 10 ms) for the picker's list to hold both entries, the
        // phone and the e-mail, sleeping between idles so that work on other threads can finish
        // and post back.
        for (int i = 0; i < 500 && picker.personList.getCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Ada Lovelace", picker.contactName.getText().toString());
        // Clicking row 0, the phone number, is expected to finish the picker with its result set.
        picker.personList.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());

        // Hands the picker's result code and intent back to the contacts screen, completing the
        // startActivityForResult round trip.
        shadowOf(screen).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The contact is expected in the repository and in the list only after this confirming
        // dialog is accepted.
        click(ShadowDialog.getLatestDialog(), app.getString(R.string.button_ok_text));

        assertEquals(new ContactData(ContactData.TYPE_PHONE, "+447700900123"), contacts.findAll().get(0));
        assertEquals(1, list(screen).getCount());
    }

    @Test
    public void emailTypedByHandIsStoredAndTheListReturns() {
        ContactsActivity_ screen = start(null);
        screen.findViewById(R.id.button_add_contact).performClick();
        // Choosing manual entry opens the form with the e-mail option selected, so typing into the
        // e-mail field is enough.
        click(ShadowDialog.getLatestDialog(), app.getString(R.string.add_manually));

        this.<EditText>view(screen, R.id.edit_text_email).setText("help@example.org");
        view(screen, R.id.button_add).performClick();
        // Idles before counting rows, so the work posted by the add has run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new ContactData(ContactData.TYPE_EMAIL, "help@example.org"), contacts.findAll().get(0));
        assertEquals(1, list(screen).getCount());
    }

    @Test
    public void badEmailAndTooShortPhoneAreRefusedWithSaripaarMessages() {
        ContactsActivity_ screen = start(null);
        // Opens the manual form directly, without going through the add dialog.
        screen.loadManualContactFragment(ContactsListFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();

        EditText email = view(screen, R.id.edit_text_email);
        email.setText("help@");
        view(screen, R.id.button_add).performClick();
        // The validator marks the failure as an error on the field itself.
        assertNotNull(email.getError());

        // Unchecking the e-mail choice switches the form to phone entry, so the next add validates
        // the phone field instead.
        this.<CompoundButton>view(screen, R.id.choose_email).setChecked(false);
        EditText phone = view(screen, R.id.edit_text_phone_number);
        phone.setText("12");
        view(screen, R.id.button_add).performClick();
        assertNotNull(phone.getError());
        // Neither failed add may store anything.
        assertEquals(0, contacts.size());
    }

    @Test
    public void duplicatePhoneNumberIsRefused() {
        contacts.save(new ContactData(ContactData.TYPE_PHONE, "+447700900123"));
        // Full features are on so that the free-tier limit cannot be the reason the second contact
        // is refused, leaving the duplicate check as the only one.
        new PanicButtonSettings_(app).fullFeaturesEnabled().put(true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("gb");
        ContactsActivity_ screen = start(null);
        screen.loadManualContactFragment(ContactsListFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();

        this.<CompoundButton>view(screen, R.id.choose_email).setChecked(false);
        // The national number without its leading zero, read with the GB SIM country, is expected
        // to match the stored E.164 number and so trigger the duplicate toast.
        this.<EditText>view(screen, R.id.edit_text_phone_number).setText("7700 900123");
        view(screen, R.id.button_add).performClick();

        assertEquals(app.getString(R.string.error_contact_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(1, contacts.size());
    }

    @Test
    public void freeUserKeepsOneContactAndIsOfferedTheUpgrade() {
        // One stored contact is enough to reach the free limit: tapping add is expected to offer
        // the upgrade and hide the add choices.
        contacts.save(new ContactData(ContactData.TYPE_EMAIL, "help@example.org"));
        ContactsActivity_ screen = start(null);
        screen.findViewById(R.id.button_add_contact).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog(), app.getString(R.string.general_upgrade_text)));
        assertNull(find(ShadowDialog.getLatestDialog(), app.getString(R.string.add_manually)));
    }

    @Test
    public void storedContactIsFoundAndRemovedByItsValue() {
        contacts.save(new ContactData(ContactData.TYPE_EMAIL, "help@example.org"));
        contacts.save(new ContactData(ContactData.TYPE_PHONE, "+447700900123"));
        // The same value under another type does not count as stored, so exists compares the type
        // as well as the data.
        assertTrue(contacts.exists(new ContactData(ContactData.TYPE_EMAIL, "help@example.org")));
        assertFalse(contacts.exists(new ContactData(ContactData.TYPE_PHONE, "help@example.org")));

        // remove gets a new ContactData with equal fields rather than the stored object, and the
        // remaining phone contact shows that the match goes by value.
        contacts.remove(new ContactData(ContactData.TYPE_EMAIL, "help@example.org"));
        assertEquals(1, contacts.size());
        assertTrue(contacts.findAll().get(0).isPhoneType());
    }

    @Test
    public void longPressedContactIsRemovedOnConfirmation() {
        contacts.save(new ContactData(ContactData.TYPE_EMAIL, "help@example.org"));
        contacts.save(new ContactData(ContactData.TYPE_PHONE, "+447700900123"));
        ContactsActivity_ screen = start(null);
        ListView list = list(screen);
        // Calls the long-click listener directly at position 1; with the list following save order
        // that is the phone number, so only the e-mail should remain after confirming.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        click(ShadowDialog.getLatestDialog(), app.getString(R.string.button_yes_text));

        assertEquals(1, contacts.size());
        assertEquals("help@example.org", contacts.findAll().get(0).getData());
        assertEquals(1, list.getCount());
    }

    @Test
    public void profileEditedThroughItsBindingSignsTheAlert() {
        // Opens the activity on the profile fragment, named through the fragment extra.
        ContactsActivity_ screen = start("ProfileFragment");
        this.<EditText>view(screen, R.id.edit_text_first_name).setText("Ada");
        this.<EditText>view(screen, R.id.edit_text_last_name).setText("Lovelace");
        this.<EditText>view(screen, R.id.edit_text_address).setText("12 St James's Square, London");
        view(screen, R.id.button_save).performClick();
        // Saving closes the screen, and the SMS built afterwards must carry the full name and the
        // address.
        assertTrue(screen.isFinishing());

        String sms = alertSms();
        assertTrue(sms, sms.contains("Ada Lovelace"));
        assertTrue(sms, sms.contains("12 St James's Square, London"));
    }

    @Test
    public void aFirstNameAloneSignsTheAlertEvenIfTheProfileClosesAtOnce() {
        ActivityController<ContactsActivity_> controller = Robolectric.buildActivity(ContactsActivity_.class,
                ContactsActivity_.intent(app).fragment("ProfileFragment").get()).setup();
        // The address field takes focus before the save, so its delayed scroll is still pending
        // when the screen is destroyed.
        view(controller.get(), R.id.edit_text_address).requestFocus();
        this.<EditText>view(controller.get(), R.id.edit_text_first_name).setText("Ada");
        view(controller.get(), R.id.button_save).performClick();
        // The screen goes before the focused field's scroll, 200 ms after the focus.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        String sms = alertSms();
        // With only a first name, the signature is expected to be that name followed by a full
        // stop.
        assertTrue(sms, sms.contains(" Ada."));
    }

    /** The SMS that an alert with a fix sends. */
    private String alertSms() {
        // Builds the SMS text from a fixed location without sending anything, so only the content
        // reflects the stored profile.
        Location location = new Location("gps");
        location.setLatitude(51.5);
        location.setLongitude(-0.13);
        return SmsMessage_.getInstance_(app).location(location).build().getContent();
    }

    private ContactsActivity_ start(String fragment) {
        // A null fragment opens the default contact list; the single idle after setup lets
        // start-up work posted to the looper run.
        Intent intent = ContactsActivity_.intent(app).fragment(fragment).get();
        ContactsActivity_ activity = Robolectric.buildActivity(ContactsActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    private ListView list(Activity activity) {
        return view(activity, android.R.id.list);
    }

    /**
     * Fails with NullPointerException when no view in the dialog shows the text, and idles so the
     * click's handlers run.
     */
    private void click(Dialog dialog, String text) {
        find(dialog, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    private TextView find(View view, String text) {
        // contentEquals compares characters, so styled text matches plain text. Buttons are
        // TextViews, so dialog buttons and list entries are found too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Searches the tree depth-first and returns the first exact match in child order, or null
        // when no view matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
