/*
 * Preference screen for the Pebble watch integration. It shows the stored enabled flag on its
 * switch and writes switch changes back to the settings store. It also checks whether the Pebble
 * app is installed, disabling the watchapp-install entry and showing a long toast when it is not.
 * The check reruns on every resume, so installing the app elsewhere and returning updates the
 * screen.
 */
package uk.drameza.panicbuttonpro.views.fragments;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.widget.Toast;

import org.androidannotations.annotations.AfterPreferences;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.PreferenceByKey;
import org.androidannotations.annotations.PreferenceChange;
import org.androidannotations.annotations.PreferenceScreen;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.util.CommonTools;
import uk.drameza.panicbuttonpro.wearables.pebble.PebbleSettings_;

@EFragment
@PreferenceScreen(R.xml.preference_pebble)

public class PebblePreferenceFragment extends PreferenceFragment {

    private static final String TAG = "PebblePreferenceFrag";

    @PreferenceByKey(R.string.pref_pebble_enabled_key)
    protected SwitchPreference pebbleEnabled;

    @PreferenceByKey(R.string.pref_category_pebble_install_key)
    protected Preference installPebble;

    @PreferenceByKey(R.string.pref_category_pebble_watchapp_install_key)
    protected Preference installWatchapp;

    @Bean
    protected CommonTools tools;

    @Pref
    protected PebbleSettings_ pebbleSettings;

    @AfterViews
    protected void onAfterViews() {

        getActivity().setTitle(getString(R.string.pref_category_pebble));
    }

    /**
     * Runs after the preferences load and again from onResume, so the missing-app toast reappears
     * each time the screen resumes.
     */
    @AfterPreferences
    protected void onAfterPreference() {

        pebbleEnabled.setChecked(pebbleSettings.enabled().get());

        if (tools.isAppInstalled(getString(R.string.pebble_package_name))) {
            installWatchapp.setEnabled(true);
        } else {
            installWatchapp.setEnabled(false);

            onMessage(getString(R.string.pebble_install_required));
        }
    }

    /**
     * Stores the new value directly; the switch display also updates because the generated
     * listener accepts the change.
     */
    @PreferenceChange(R.string.pref_pebble_enabled_key)
    protected void onEnabledChanged(SwitchPreference preference, boolean newValue) {

        pebbleSettings.enabled().put(newValue);
    }

    @Override
    public void onResume() {
        super.onResume();
        onAfterPreference();
    }

    protected void onMessage(String message) {

        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
