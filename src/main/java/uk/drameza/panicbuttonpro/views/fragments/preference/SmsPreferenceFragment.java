/*
 * Preference screen for SMS settings. When preferences load, the SMS category, the quick-message
 * entry and the remote-command entry are enabled from the stored flags. Toggling the quick or
 * remote switch then enables the matching entry, asks for the needed SMS permission when switched
 * on, and logs the event. The help option shows an info dialog built from a string array.
 * getSmsForwardPreference builds a forwarding checkbox preset from the stored value.
 */
package uk.drameza.panicbuttonpro.views.fragments.preference;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;

import java.util.List;

import org.androidannotations.annotations.AfterPreferences;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.PreferenceByKey;
import org.androidannotations.annotations.PreferenceChange;
import org.androidannotations.annotations.PreferenceClick;
import org.androidannotations.annotations.PreferenceScreen;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.permissions.PermissionsHelper;
import uk.drameza.panicbuttonpro.views.SettingsActivity;
import uk.drameza.panicbuttonpro.views.dialogs.QuestionDialogFactory_;
import uk.drameza.panicbuttonpro.views.fragments.StockPreferenceFragment;

@EFragment
@OptionsMenu(R.menu.menu_settings_sms)
@PreferenceScreen(R.xml.preference_sms)
public class SmsPreferenceFragment extends StockPreferenceFragment {

    private static final String TAG = "SmsPreferenceFragment";

    @Pref
    protected PanicButtonSettings_ settings;

    @PreferenceByKey(R.string.pref_category_sms_key)
    protected android.preference.PreferenceScreen smsCategory;

    @PreferenceByKey(R.string.pref_sms_quick_message_key)
    protected Preference quickMessage;

    @PreferenceByKey(R.string.pref_sms_remote_command_key)
    protected Preference remoteCommand;

    @AfterViews
    protected void onAfterViews() {
        ActionBar actionBar = ((SettingsActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(getString(R.string.pref_category_sms));
    }

    @AfterPreferences
    protected void onAfterPreferences() {
        // The flags are read once when preferences load; after that the change handlers below keep
        // the two entries in step.
        smsCategory.setEnabled(settings.fullFeaturesEnabled().get());
        quickMessage.setEnabled(settings.quickEnabled().get());
        remoteCommand.setEnabled(settings.remoteEnabled().get());
    }

    @PreferenceChange(R.string.pref_sms_quick_enabled_key)
    protected boolean onQuickEnabledChanged(Preference preference, boolean newValue) {
        // Uses newValue rather than the stored setting, because a change listener runs before the
        // new value is saved, so settings.quickEnabled() still holds the old value here.
        this.quickMessage.setEnabled(newValue);
        // Permission is requested only when switching on. Switching off requests nothing and
        // revokes nothing.
        if (newValue) {
            this.requestPermissionsIfRequired(
                    PermissionsHelper.RC_SEND_SMS_PERMISSION,
                    PermissionsHelper.SEND_SMS_PERMISSIONS,
                    getString(R.string.permission_send_sms_text));
        }
        // Logged for both directions of the toggle.
        logEvent("PREFERENCES_QUICK_SMS_MESSAGE");
        // Returning true lets the preference store the new value; returning false would leave the
        // switch as it was.
        return true;
    }

    @PreferenceClick(R.string.pref_sms_quick_message_key)
    protected boolean onQuickMessageClicked() {
        logEvent("PREFERENCES_QUICK_SMS_RESPONSE");
        return true;
    }

    @PreferenceChange(R.string.pref_sms_remote_enabled_key)
    protected boolean remoteEnabledChanged(Preference preference, boolean newValue) {
        // Same pattern as the quick switch, but with the receive-SMS permission and its own
        // request code, so the two permission results can be told apart.
        remoteCommand.setEnabled(newValue);
        if (newValue) {
            this.requestPermissionsIfRequired(
                    PermissionsHelper.RC_RECEIVE_SMS_PERMISSION,
                    PermissionsHelper.RECEIVE_SMS_PERMISSIONS,
                    getString(R.string.permission_read_sms_text));
        }
        logEvent("PREFERENCES_REMOTE_SMS_ACCESS");
        return true;
    }

    @PreferenceClick(R.string.pref_sms_remote_command_key)
    protected boolean onRemoteCommandClick() {
        logEvent("PREFERENCES_REMOTE_SMS_ACCESS_COMMAND");
        return true;
    }

    @OptionsItem(R.id.menu_option_help)
    protected void onHelpSelected() {
        logEvent("PREFERENCES_MENU_BUTTON");
        // Each entry of the settings_help_text array is handed to the info dialog, which is shown
        // at once.
        QuestionDialogFactory_.getInstance_(getActivity()).getInfoDialog(
                getResources().getStringArray(R.array.settings_help_text)).show();
    }

    public Preference getSmsForwardPreference() {

        // Built fresh on each call and not added to any screen here.
        CheckBoxPreference checkboxPref = new CheckBoxPreference(getActivity());
        checkboxPref.setTitle(R.string.pref_sms_forward);
        checkboxPref.setKey(getString(R.string.pref_sms_forward_enabled_key));
        // The default applies only when nothing is stored under the key; setChecked below shows
        // the flag read from settings.
        checkboxPref.setDefaultValue(false);
        checkboxPref.setSummaryOn(R.string.pref_sms_forward_on);
        checkboxPref.setSummaryOff(R.string.pref_sms_forward_off);
        checkboxPref.setChecked(this.settings.smsForwardEnabled().get());
        return checkboxPref;
    }

    /**
     * Passes straight to the base implementation.
     */
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }
}
