/*
 * Preference screen for mail settings. The whole email category is enabled only when the stored
 * full-features flag is on, and the action bar title is set once the view exists. Taps on the
 * subject and message entries are logged, and returning true reports each click as handled.
 */
package uk.drameza.panicbuttonpro.views.fragments.preference;

import android.preference.Preference;
import android.support.v7.app.ActionBar;

import org.androidannotations.annotations.AfterPreferences;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.PreferenceByKey;
import org.androidannotations.annotations.PreferenceClick;
import org.androidannotations.annotations.PreferenceScreen;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.views.SettingsActivity;
import uk.drameza.panicbuttonpro.views.fragments.StockPreferenceFragment;

@EFragment
@PreferenceScreen(R.xml.preference_mail)
public class MailPreferenceFragment extends StockPreferenceFragment {

    @Pref
    protected PanicButtonSettings_ settings;

    @PreferenceByKey(R.string.pref_category_email_key)
    protected Preference emailCategory;

    @AfterViews
    protected void onAfterViews() {
        // The cast requires the hosting activity to be a SettingsActivity; inside any other
        // activity it throws ClassCastException.
        ActionBar actionBar = ((SettingsActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(getString(R.string.pref_category_mail));
    }

    @AfterPreferences
    protected void onAfterPreferences() {
        // Read once while preferences load, so a later change to the flag shows only when the
        // screen is built again.
        emailCategory.setEnabled(settings.fullFeaturesEnabled().get());
    }

    @PreferenceClick(R.string.pref_email_subject_key)
    protected boolean onEmailSubjectClicked() {
        logEvent("PREFERENCES_MAIL_SUBJECT");
        return true;
    }

    @PreferenceClick(R.string.pref_email_message_key)
    protected boolean onEmailBodyClicked() {
        logEvent("PREFERENCES_MAIL_MESSAGE");
        return true;
    }
}
