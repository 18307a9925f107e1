/*
 * Shows the About settings screen: once views exist it sets the action bar title, once preferences
 * are loaded it appends the app version name to the version entry's summary, and clicks on the
 * about and version entries lead away to outside pages. AboutPreferenceFragment_ fills the
 * preference fields and wires the click handlers before onAfterPreferences runs.
 */
package uk.drameza.panicbuttonpro.views.fragments.preference;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import org.androidannotations.annotations.AfterPreferences;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.PreferenceByKey;
import org.androidannotations.annotations.PreferenceClick;
import org.androidannotations.annotations.PreferenceScreen;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.intents.IntentActions_;
import uk.drameza.panicbuttonpro.util.CommonTools_;
import uk.drameza.panicbuttonpro.views.SettingsActivity;
import uk.drameza.panicbuttonpro.views.fragments.StockPreferenceFragment;

@EFragment
@PreferenceScreen(R.xml.preference_about)
public class AboutPreferenceFragment extends StockPreferenceFragment {

    private static final String TAG = "AboutPreferenceFragment";

    @PreferenceByKey(R.string.pref_about_key)
    protected Preference about;
    @PreferenceByKey(R.string.pref_version_key)
    protected Preference version;

    /**
     * Casts the host to SettingsActivity, so this fragment must only be attached to that activity,
     * or a ClassCastException follows.
     */
    @AfterViews
    protected void onAfterViews() {
        ((SettingsActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.pref_category_about));
    }

    @AfterPreferences
    protected void onAfterPreferences() {
        // Builds the summary from the summary string, one space and the version name; the version
        // key must exist in the XML, because the field is used without a null check.
        version.setSummary(getString(R.string.pref_version_sum) + " " + CommonTools_.getInstance_(getActivity()).getVersionName());
    }

    @PreferenceClick(R.string.pref_about_key)
    protected void onAboutClicked(Preference preference) {
        visitPublisher(getString(R.string.publisher_playstore_url));
    }

    @PreferenceClick(R.string.pref_version_key)
    protected void onVersionClicked() {
        IntentActions_.getInstance_(getActivity()).gotoPlayStore();
    }

    /**
     * Opens the URL with a generic view intent, so the system picks which app handles it.
     */
    private void visitPublisher(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

}
