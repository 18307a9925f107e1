/*
 * Shows the emergency call settings: the category is enabled only while full features are on, and
 * the number entry only while emergency calling is on. Turning calling on first shows a disclaimer
 * dialog; confirming stores both the acceptance and the enabled flag as true, and dismissing
 * stores both as false. Every path writes the settings directly and then runs onAfterPreferences
 * again, which pushes the stored state back into the check box and the number entry.
 */
package uk.drameza.panicbuttonpro.views.fragments.preference;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.support.annotation.NonNull;

import java.util.List;

import org.androidannotations.annotations.AfterPreferences;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.PreferenceByKey;
import org.androidannotations.annotations.PreferenceChange;
import org.androidannotations.annotations.PreferenceScreen;
import org.androidannotations.annotations.sharedpreferences.Pref;

import pub.devrel.easypermissions.EasyPermissions;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.views.SettingsActivity;
import uk.drameza.panicbuttonpro.views.dialogs.DialogListener;
import uk.drameza.panicbuttonpro.views.dialogs.QuestionDialogFactory_;
import uk.drameza.panicbuttonpro.views.fragments.StockPreferenceFragment;

@EFragment
@PreferenceScreen(R.xml.preference_emergency)
public class EmergencyPreferenceFragment extends StockPreferenceFragment implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "EmergencyPreference";

    @PreferenceByKey(R.string.pref_emergency_call_enabled_key)
    protected CheckBoxPreference emergencyEnabled;

    @PreferenceByKey(R.string.pref_emergency_call_number_key)
    protected Preference emergencyNumber;

    @PreferenceByKey(R.string.pref_category_emergency_key)
    protected Preference emergencyCategory;

    @Pref
    protected PanicButtonSettings_ settings;

    @AfterViews
    protected void onAfterViews(){
        ((SettingsActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.pref_category_emergency));
    }

    /**
     * Reads the stored settings rather than the widgets, so it can be called at any time to bring
     * the screen back in line after a write.
     */
    @AfterPreferences
    protected void onAfterPreferences(){
        boolean emergencyCallEnabled = settings.emergencyCallEnabled().get();

        emergencyCategory.setEnabled(settings.fullFeaturesEnabled().get());

        emergencyEnabled.setChecked(emergencyCallEnabled);
        // The number can only be edited while emergency calling is on
        emergencyNumber.setEnabled(emergencyCallEnabled);

    }

    /**
     * Returns false so the framework never saves the check box value itself; the stored flag
     * changes only through the writes below. For example, ticking the box leaves it unticked until
     * onConfirm stores true and onAfterPreferences checks it.
     */
    @PreferenceChange(R.string.pref_emergency_call_enabled_key)
    protected boolean onEmergencyCallEnabledChanged(boolean checked, Preference p) {
        if(checked){
            // The dialog does not block: this method returns before the user answers, and one of
            // the two callbacks finishes the change.
            QuestionDialogFactory_.getInstance_(getActivity()).getEmergencyDisclaimerDialog(new DialogListener() {
                @Override
                public void onConfirm() {
                    settings.emergencyDisclaimerAccepted().put(true);
                    settings.emergencyCallEnabled().put(true);
                    onAfterPreferences();
                }

                @Override
                public void onDismiss() {
                    settings.emergencyDisclaimerAccepted().put(false);
                    settings.emergencyCallEnabled().put(false);
                    onAfterPreferences();
                }
            }).show();
        } else {
            settings
                    .emergencyCallEnabled().put(false);
            onAfterPreferences();
        }
        // Logged once for each attempt to toggle, before the dialog is answered.
        logEvent("PREFERENCES_EMERGENCY_SETTINGS");
        return false;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }
}
