/*
 * Exercises the settings screen by opening single preference fragments, tapping their list rows
 * and typing into their edit dialogs. The stored values are then read back through the generated
 * settings class, the conditions helper and the analytics singleton. The static helpers work as
 * one chain: open builds the activity with headers hidden and one fragment shown, find resolves a
 * preference by its string-resource key, tap clicks its row, and type taps, fills and confirms the
 * dialog. open, tap and type each idle the main looper after acting, so dialogs and change
 * listeners have run before the next step.
 */
package uk.drameza.panicbuttonpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.analytics.tracking.android.GoogleAnalytics;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl_;
import uk.drameza.panicbuttonpro.util.Conditions_;
import uk.drameza.panicbuttonpro.views.fragments.preference.AboutPreferenceFragment_;
import uk.drameza.panicbuttonpro.views.fragments.preference.ConsentPreferenceFragment_;
import uk.drameza.panicbuttonpro.views.fragments.preference.EmergencyPreferenceFragment_;
import uk.drameza.panicbuttonpro.views.fragments.preference.GeneralPreferenceFragment_;
import uk.drameza.panicbuttonpro.views.fragments.preference.MailPreferenceFragment_;
import uk.drameza.panicbuttonpro.views.fragments.preference.SmsPreferenceFragment_;
import uk.drameza.panicbuttonpro.views.fragments.preference.SocialPreferenceFragment_;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * It is built on the application context, so flags put here reach the screens and values the
     * screens save are read back here.
     */
    private final PanicButtonSettings_ settings = new PanicButtonSettings_(context);

    /** Opens the settings screen on one fragment, as the headers and the main screen do. */
    static <A extends Activity> PreferenceFragment open(Class<A> activity, Class<?> fragment) {
        // PreferenceActivity reads EXTRA_NO_HEADERS to skip the header list and
        // EXTRA_SHOW_FRAGMENT to show the named fragment class at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity)
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName());
        A shown = Robolectric.buildActivity(activity, intent).setup().get();
        // The fragment is added through the main looper, so the looper is idled before the
        // fragment manager is asked.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes it for granted that the shown fragment is the first one the manager lists.
        return (PreferenceFragment) shown.getFragmentManager().getFragments().get(0);
    }

    static Preference find(PreferenceFragment fragment, int key) {
        // The keys are string resources, so the id is turned into the key text through the
        // fragment's resources.
        return fragment.findPreference(fragment.getString(key));
    }

    /** Taps the preference's row in the fragment's list. */
    static void tap(PreferenceFragment fragment, Preference preference) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Compares by identity, because the adapter's items are the Preference objects
            // themselves.
            if (adapter.getItem(i) == preference) {
                // A null view is passed, and the click still reaches the preference screen's
                // handling by position and id.
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails with the key, so the report names the preference that had no row.
        fail("no row for " + preference.getKey());
    }

    /** Taps a text preference, types the text in its dialog and presses OK. */
    static void type(PreferenceFragment fragment, int key, String text) {
        EditTextPreference preference = (EditTextPreference) find(fragment, key);
        tap(fragment, preference);
        // The text goes into the dialog's EditText before OK is pressed. EditTextPreference keeps
        // the text only when the positive button is pressed.
        preference.getEditText().setText(text);
        ((AlertDialog) preference.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void generalHoldToSendIsWhatTheAlertReads() {
        settings.fullFeaturesEnabled().put(true);
        PreferenceFragment general = open(SettingsActivity_.class, GeneralPreferenceFragment_.class);

        tap(general, find(general, R.string.pref_sms_hold_enabled_key));

        // The flag is read back through the generated accessor, the same one the test name says
        // the alert reads.
        assertTrue(settings.holdEnabled().get());
    }

    @Test
    public void headersListHasTheToolbarAboveIt() {
        SettingsActivity_ activity = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        // Walks three parents up from the list to a LinearLayout whose first child must be the
        // toolbar, so a change to that wrapper breaks this lookup.
        Toolbar toolbar = (Toolbar) ((LinearLayout) activity.findViewById(android.R.id.list)
                .getParent().getParent().getParent()).getChildAt(0);
        assertEquals(activity.getString(R.string.activity_settings_title), toolbar.getTitle());
        // Seven header rows are counted straight after setup, with no looper idle.
        assertEquals(7, activity.getListAdapter().getCount());
    }

    @Test
    public void smsRemoteCommandAndQuickTextAreWhatTheAlertCodeReads() {
        settings.fullFeaturesEnabled().put(true);
        // The remote-command check below is made for this saved number.
        PanicContactRepositoryImpl_.getInstance_(context).save(new ContactData(1, "+447700900123"));
        PreferenceFragment sms = open(SettingsActivity_.class, SmsPreferenceFragment_.class);

        tap(sms, find(sms, R.string.pref_sms_remote_enabled_key));
        type(sms, R.string.pref_sms_remote_command_key, "WHERE ARE YOU");
        tap(sms, find(sms, R.string.pref_sms_quick_enabled_key));
        type(sms, R.string.pref_sms_quick_message_key, "Call me");

        // The command was typed in upper case and is checked in lower case, so the match in
        // Conditions_ ignores case for this pair.
        assertTrue(Conditions_.getInstance_(context).hasRemoteCommand("+447700900123", "where are you"));
        assertTrue(settings.quickEnabled().get());
        assertEquals("Call me", settings.quickMessage().get());
    }

    @Test
    public void mailSubjectAndBodyAreWhatTheAlertReads() {
        settings.fullFeaturesEnabled().put(true);
        PreferenceFragment mail = open(SettingsActivity_.class, MailPreferenceFragment_.class);

        type(mail, R.string.pref_email_subject_key, "Help");
        type(mail, R.string.pref_email_message_key, "Come quickly");

        assertEquals("Help", settings.emailSubject().get());
        assertEquals("Come quickly", settings.emailBody().get());
    }

    @Test
    public void socialTextsAreWhatThePostsRead() {
        settings.fullFeaturesEnabled().put(true);
        PreferenceFragment social = open(SettingsActivity_.class, SocialPreferenceFragment_.class);

        type(social, R.string.pref_facebook_message_key, "Facebook help");
        type(social, R.string.pref_twitter_message_key, "Twitter help");
        type(social, R.string.pref_whatsapp_message_key, "WhatsApp help");

        assertEquals("Facebook help", settings.facebookMessage().get());
        assertEquals("Twitter help", settings.twitterMessage().get());
        assertEquals("WhatsApp help", settings.whatsappMessage().get());
    }

    @Test
    public void emergencyCallIsOnOnlyAfterTheDisclaimerIsAccepted() {
        settings.fullFeaturesEnabled().put(true);
        PreferenceFragment emergency = open(SettingsActivity_.class, EmergencyPreferenceFragment_.class);

        // The tap opens the disclaimer instead of turning the call on, so the flag stays off for
        // now.
        tap(emergency, find(emergency, R.string.pref_emergency_call_enabled_key));
        assertFalse(settings.emergencyCallEnabled().get());
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        // The accept view is found by a string resource id used as its view id.
        disclaimer.findViewById(R.string.button_accept_text).performClick();
        // The number is typed only after accepting, because the next test shows the number field
        // disabled until then.
        type(emergency, R.string.pref_emergency_call_number_key, "112");

        assertTrue(settings.emergencyCallEnabled().get());
        assertTrue(settings.emergencyDisclaimerAccepted().get());
        assertEquals("112", settings.emergencyNumber().get());
    }

    @Test
    public void declinedDisclaimerLeavesTheCallOffAndTheNumberLocked() {
        settings.fullFeaturesEnabled().put(true);
        PreferenceFragment emergency = open(SettingsActivity_.class, EmergencyPreferenceFragment_.class);

        tap(emergency, find(emergency, R.string.pref_emergency_call_enabled_key));
        ShadowDialog.getLatestDialog().findViewById(R.string.button_decline_text).performClick();

        assertFalse(settings.emergencyCallEnabled().get());
        // Both the stored flag and the on-screen checkbox are checked, since one could change
        // without the other.
        assertFalse(((android.preference.CheckBoxPreference) find(emergency, R.string.pref_emergency_call_enabled_key)).isChecked());
        assertFalse(find(emergency, R.string.pref_emergency_call_number_key).isEnabled());
    }

    @Test
    public void aboutSendsFeedbackAndOpensTheStorePage() {
        PreferenceFragment about = open(SettingsActivity_.class, AboutPreferenceFragment_.class);

        // Row 1 is found by position, not by key. Its tap starts the feedback mail.
        tap(about, about.getPreferenceScreen().getPreference(1));
        // Each started intent is taken right after its own tap, so the two cannot be mixed up.
        Intent feedback = shadowOf(context).getNextStartedActivity();
        tap(about, find(about, R.string.pref_version_key));
        Intent store = shadowOf(context).getNextStartedActivity();

        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the end of the store address is checked: it must end with the app's package id.
        assertTrue(store.getDataString().endsWith("id=uk.drameza.panicbuttonpro"));
    }

    @Test
    public void consentRecordsTheNoticeAndSwitchesAnalytics() {
        PreferenceFragment consent = open(SettingsActivity_.class, ConsentPreferenceFragment_.class);

        // A single tap records the privacy notice and leaves the analytics library opted out.
        tap(consent, find(consent, R.string.pref_consent_analytics_key));

        assertTrue(settings.privacyAcknowledged().get());
        assertTrue(GoogleAnalytics.getInstance(context).getAppOptOut());
    }

    @Test
    public void smsSettingsStayDisabledWithoutFullFeatures() {
        // Unlike the other SMS test, full features are never turned on here.
        PreferenceFragment sms = open(SettingsActivity_.class, SmsPreferenceFragment_.class);
        Preference quick = find(sms, R.string.pref_sms_quick_enabled_key);

        // A tap on the disabled row must change nothing.
        tap(sms, quick);

        // The category and its child both report disabled, and the stored flag stays false.
        assertFalse(find(sms, R.string.pref_category_sms_key).isEnabled());
        assertFalse(quick.isEnabled());
        assertFalse(settings.quickEnabled().get());
    }
}
