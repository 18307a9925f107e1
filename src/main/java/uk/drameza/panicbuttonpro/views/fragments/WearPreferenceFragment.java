/*
 * Preference screen for Android Wear, built on StockPreferenceFragment for its toast helper. It
 * sets the action-bar title, syncs the enabled switch with the stored flag and saves switch
 * changes back. When the Android Wear app is not installed it shows a reminder toast, and it
 * rechecks on each resume.
 */
package uk.drameza.panicbuttonpro.views.fragments;

import android.preference.Preference;

import org.androidannotations.annotations.AfterPreferences;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.PreferenceByKey;
import org.androidannotations.annotations.PreferenceChange;
import org.androidannotations.annotations.PreferenceScreen;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.compat.SwitchPreferenceCompat;
import uk.drameza.panicbuttonpro.util.CommonTools;
import uk.drameza.panicbuttonpro.views.WearablesActivity;
import uk.drameza.panicbuttonpro.wearables.wear.AndroidWearSettings_;

@EFragment
@PreferenceScreen(R.xml.preference_android_wear)

public class WearPreferenceFragment extends StockPreferenceFragment {


    @PreferenceByKey(R.string.pref_android_wear_enabled_key)
    protected SwitchPreferenceCompat wearEnabled;

    @PreferenceByKey(R.string.pref_category_android_wear_install_key)
    protected Preference installAndroidWear;

    @PreferenceByKey(R.string.pref_category_android_wear_key)
    protected android.preference.PreferenceScreen androidWearCategory;

    @Bean
    protected CommonTools tools;

    @Pref
    protected AndroidWearSettings_ androidWearSettings;

    /**
     * Casts the host to WearablesActivity, so this fragment must be placed in that activity.
     */
    @AfterViews
    protected void onAfterViews() {

        ((WearablesActivity)getActivity()).getSupportActionBar()
                .setTitle(getString(R.string.pref_category_android_wear));
    }

    /**
     * Runs after the preferences load and again from onResume, keeping the switch in step with the
     * stored flag.
     */
    @AfterPreferences
    protected void onAfterPreference() {

        wearEnabled.setChecked(androidWearSettings.enabled().get());

        // Unlike the Pebble screen, nothing is disabled here; only the toast is shown.
        if (!tools.isAppInstalled(getString(R.string.android_wear_package_name))) {
            onMessage(getString(R.string.android_wear_install_required));
        }
    }

    /**
     * Writes the new switch value straight into the Android Wear settings store.
     */
    @PreferenceChange(R.string.pref_android_wear_enabled_key)
    protected void onEnabledChanged(SwitchPreferenceCompat preference, boolean newValue) {

        androidWearSettings.enabled().put(newValue);
    }

    @Override
    public void onResume() {
        super.onResume();
        onAfterPreference();
    }
}
