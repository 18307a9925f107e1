/*
 * Supplies the settings screen: its title, the preference headers from R.xml.preference_headers,
 * and the fixed list of fragment class names it accepts, with all other behaviour inherited from
 * ConfigurationActivity.
 */
package uk.drameza.panicbuttonpro.views;

import android.preference.PreferenceActivity;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.PreferenceHeaders;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.views.fragments.StockPreferenceFragment;
import uk.drameza.panicbuttonpro.views.fragments.preference.AboutPreferenceFragment_;
import uk.drameza.panicbuttonpro.views.fragments.preference.ConsentPreferenceFragment_;
import uk.drameza.panicbuttonpro.views.fragments.preference.EmergencyPreferenceFragment_;
import uk.drameza.panicbuttonpro.views.fragments.preference.GeneralPreferenceFragment_;
import uk.drameza.panicbuttonpro.views.fragments.preference.MailPreferenceFragment_;
import uk.drameza.panicbuttonpro.views.fragments.preference.SmsPreferenceFragment_;
import uk.drameza.panicbuttonpro.views.fragments.preference.SocialPreferenceFragment_;

@EActivity
@PreferenceHeaders(R.xml.preference_headers)
public class SettingsActivity extends ConfigurationActivity
{
    private static final String TAG = "PreferencesActivity";

    //Fragment classes accepted by this activity.
    private static final List<String> VALID_FRAGMENTS = Arrays.asList(
            GeneralPreferenceFragment_.class.getName(),
            SmsPreferenceFragment_.class.getName(),
            MailPreferenceFragment_.class.getName(),
            SocialPreferenceFragment_.class.getName(),
            EmergencyPreferenceFragment_.class.getName(),
            AboutPreferenceFragment_.class.getName(),
            StockPreferenceFragment.class.getName(),
            ConsentPreferenceFragment_.class.getName()
    );

    @Override
    public String getActivityTitle()
    {
        return getString(R.string.activity_settings_title);
    }

    @Override
    public List<String> getValidFragments()
    {
        // Returns the shared static list itself, so every caller sees the same instance.
        return VALID_FRAGMENTS;
    }

    @Override
    public void onHeaderClick(PreferenceActivity.Header header, int position)
    {
        // The inherited handling runs first and unchanged; the branch after it only logs, and only
        // for the general_pref header.
        super.onHeaderClick(header, position);

        if(header.id == R.id.general_pref)
        {
            Log.d(TAG, "General preference click");
        }
    }
}
