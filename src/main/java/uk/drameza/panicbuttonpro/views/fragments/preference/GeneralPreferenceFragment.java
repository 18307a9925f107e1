/*
 * Shows the general settings screen. It enables the hold-for-panic entry, and the front camera
 * entries for photo and video, according to whether full features are on, and it opens the system
 * location settings when the GPS entry is clicked. Clicks on the GPS and hold entries are logged
 * as events.
 */
package uk.drameza.panicbuttonpro.views.fragments.preference;

import android.content.Intent;
import android.hardware.Camera;
import android.preference.Preference;
import android.provider.Settings;

import org.androidannotations.annotations.AfterPreferences;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.PreferenceByKey;
import org.androidannotations.annotations.PreferenceClick;
import org.androidannotations.annotations.PreferenceScreen;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.util.CommonTools;
import uk.drameza.panicbuttonpro.views.SettingsActivity;
import uk.drameza.panicbuttonpro.views.fragments.StockPreferenceFragment;

@EFragment
@PreferenceScreen(R.xml.preference_general)
public class GeneralPreferenceFragment extends StockPreferenceFragment {

    @PreferenceByKey(R.string.pref_use_photo_front_camera_key)
    protected Preference photoFrontCamera;

    @PreferenceByKey(R.string.pref_use_video_front_camera_key)
    protected Preference videoFrontCamera;

    @PreferenceByKey(R.string.pref_sms_hold_enabled_key)
    protected  Preference holdEnabled;

    @Bean
    protected CommonTools commonTools;

    @Pref
    protected PanicButtonSettings_ settings;

    @AfterViews
    protected void onAfterViews(){
        ((SettingsActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.pref_category_general));
    }

    @AfterPreferences
    protected void onAfterPreferences(){
        holdEnabled.setEnabled(settings.fullFeaturesEnabled().get());
        // The front camera entries change only when a camera exists and the device reports more
        // than one; with exactly one camera, getNumberOfCameras() > 1 is false and both entries
        // keep the enabled state from the XML.
        if(commonTools.hasCamera() && Camera.getNumberOfCameras() > 1){
            videoFrontCamera.setEnabled(settings.fullFeaturesEnabled().get());
            photoFrontCamera.setEnabled(settings.fullFeaturesEnabled().get());
        }
    }

    @PreferenceClick(R.string.pref_location_gps_enabled_key)
    protected void onGpsEnabledClicked(){
        logEvent("PREFERENCES_GPS_SETTINGS");
        // Opens the system location source screen instead of changing any location setting from
        // the app.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @PreferenceClick(R.string.pref_sms_hold_enabled_key)
    protected void onHoldClicked(){
        // Only logs an event; the click does nothing else here.
        logEvent("PREFERENCES_HOLD_FOR_PANIC");
    }

}
