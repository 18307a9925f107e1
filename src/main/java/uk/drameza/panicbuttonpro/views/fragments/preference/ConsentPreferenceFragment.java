/*
 * Shows the consent settings screen: it marks the privacy notice as acknowledged whenever the
 * screen resumes and reacts to changes of three boolean consent options. Only the analytics option
 * changes behaviour, by switching the analytics library's app-wide opt-out; the ads and crash
 * reporting options are only logged here.
 */
package uk.drameza.panicbuttonpro.views.fragments.preference;

import android.preference.Preference;
import android.util.Log;

import com.google.analytics.tracking.android.GoogleAnalytics;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.PreferenceChange;
import org.androidannotations.annotations.PreferenceScreen;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.views.SettingsActivity;
import uk.drameza.panicbuttonpro.views.fragments.StockPreferenceFragment;

@EFragment
@PreferenceScreen(R.xml.preference_consent)
public class ConsentPreferenceFragment extends StockPreferenceFragment {
    private static final String TAG = "ConsentFragment";

    @Pref
    protected PanicButtonSettings_ settings;

    @AfterViews
    protected void onAfterViews(){
        ((SettingsActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.pref_category_consent));
    }

    /**
     * Writes privacyAcknowledged as true on every resume, so simply opening this screen counts as
     * acknowledgement.
     */
    @Override
    public void onResume() {
        super.onResume();
        settings.privacyAcknowledged().put(true);
    }

    @PreferenceChange(R.string.pref_consent_analytics_key)
    protected void onAnalyticsChanged(boolean value, Preference p) {
        Log.d(TAG, String.format("Analytics %s ", (value)? "enabled": "disabled" ));
        // Opting out is the inverse of enabling analytics.
        GoogleAnalytics
                .getInstance(getActivity().getApplicationContext())
                .setAppOptOut(!value);
    }

    /**
     * Only logs the new value; the framework stores the preference itself because the listener
     * returns true.
     */
    @PreferenceChange(R.string.pref_consent_ads_key)
    protected void onAdsOptionChanged(boolean value, Preference p) {
        Log.d(TAG, String.format("Personalized ads %s ", (value)? "enabled": "disabled" ));
    }

    /**
     * Like the ads handler, this only logs, and the framework stores the value.
     */
    @PreferenceChange(R.string.pref_consent_reporting_key)
    protected void onReportingOptionChanged(boolean value, Preference p) {
        Log.d(TAG, String.format("Crash reporting  %s ", (value)? "enabled": "disabled" ));
    }

}
