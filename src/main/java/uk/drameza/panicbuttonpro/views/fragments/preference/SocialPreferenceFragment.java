/*
 * Preference screen for social messages. When preferences load, and only if the
 * PROPERTY_USE_WHATSAPP boolean resource is true, a WhatsApp text entry is built. It is enabled
 * from the stored full-features flag, given a click listener and appended to the social category;
 * otherwise whatsappPreference stays null. Taps on the Facebook, Twitter and WhatsApp entries are
 * logged, and the action bar title is set once the view exists.
 */
package uk.drameza.panicbuttonpro.views.fragments.preference;

import android.preference.EditTextPreference;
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
@PreferenceScreen(R.xml.preference_social)
public class SocialPreferenceFragment extends StockPreferenceFragment {

    private static final String TAG = "SocialFragment";

    @Pref
    protected PanicButtonSettings_ settings;

    @PreferenceByKey(R.string.pref_category_social_key)
    protected android.preference.PreferenceScreen socialCategory;

    /**
     * Not bound by key, because this entry exists only after onAfterPreferences adds it. It stays
     * null when the resource flag is false.
     */
    protected EditTextPreference whatsappPreference;

    @PreferenceByKey(R.string.pref_twitter_message_key)
    protected EditTextPreference twitterPreference;

    @AfterViews
    protected void onAfterViews() {
        ActionBar actionBar = ((SettingsActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(getString(R.string.pref_category_social));
    }

    @AfterPreferences
    protected void onAfterPreferences() {
        if (getActivity().getResources().getBoolean(R.bool.PROPERTY_USE_WHATSAPP)) {
            this.whatsappPreference = getWhatsAppPreference();
            whatsappPreference.setEnabled(settings.fullFeaturesEnabled().get());
            // Added after the click handlers were bound, so it gets its own.
            whatsappPreference.setOnPreferenceClickListener(preference -> onWhatsAppMessageClicked());
            // Added last, so it appears after the entries the category gets from XML.
            socialCategory.addPreference(this.whatsappPreference);
        }
    }

    @PreferenceClick(R.string.pref_facebook_message_key)
    protected boolean onFacebookMessageClicked() {
        logEvent("PREFERENCES_FACEBOOK_MESSAGE");
        return true;
    }

    @PreferenceClick(R.string.pref_twitter_message_key)
    protected boolean onTwitterMessageClicked() {
        logEvent("PREFERENCES_TWITTER_MESSAGE");
        return true;
    }

    @PreferenceClick(R.string.pref_whatsapp_message_key)
    protected boolean onWhatsAppMessageClicked() {
        logEvent("PREFERENCES_WHATSAPP_MESSAGE");
        return true;
    }

    private EditTextPreference getWhatsAppPreference() {
        // Built fresh on each call, so each time preferences load, a new instance replaces the
        // field.
        EditTextPreference editPref = new EditTextPreference(getActivity());
        // Uses the same key as the click annotation above, and the entered text is stored under
        // that key.
        editPref.setKey(getString(R.string.pref_whatsapp_message_key));
        editPref.setTitle(R.string.pref_whatsapp_message);
        editPref.setSummary(R.string.pref_whatsapp_message_sum);
        // Used only when no text is stored under the key yet.
        editPref.setDefaultValue(getString(R.string.pref_whatsapp_message_default));
        return editPref;
    }
}
