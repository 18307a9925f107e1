/*
 * Extends the social preference screen with lifecycle wiring. onCreate assigns a settings object
 * and inflates the social preference XML. The overridden addPreferencesFromResource then binds the
 * category, the Twitter preference and click handlers for the Facebook, Twitter and WhatsApp
 * message entries, and calls onAfterPreferences. The created view is kept so ID lookups work
 * between onCreateView and onDestroyView. View creation triggers onAfterViews through a notifier
 * that this fragment registers with itself. A nested builder creates the fragment with arguments.
 */
package uk.drameza.panicbuttonpro.views.fragments.preference;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;

public final class SocialPreferenceFragment_
    extends SocialPreferenceFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onCreate makes it the active one so init_ registers this fragment
     * with it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ because registration goes to whichever notifier is active;
        // the previous one is put back at the end so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so settings is assigned before the parent's onCreate and
        // before the preferences are inflated.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_social);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public < T extends View > T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups outside that window give
        // null instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        settings = new PanicButtonSettings_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged and so onAfterViews, which therefore runs after the parent's
        // onViewCreated and after onAfterPreferences from onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SocialPreferenceFragment_ .FragmentBuilder_ builder() {
        return new SocialPreferenceFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        onAfterViews();
    }

    @Override
    public void addPreferencesFromResource(int preferencesResId) {
        super.addPreferencesFromResource(preferencesResId);
        // Lookups run after super inflates the XML; a key missing from the XML yields null, and a
        // preference of another type would fail the cast.
        socialCategory = ((PreferenceScreen) findPreference(getString(R.string.pref_category_social_key)));
        twitterPreference = ((EditTextPreference) findPreference(getString(R.string.pref_twitter_message_key)));
        {
            Preference preference = findPreference(getString(R.string.pref_facebook_message_key));
            // No listener is set when the preference is absent; the handler's boolean is returned
            // as whether the click was handled.
            if (preference!= null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        return SocialPreferenceFragment_.this.onFacebookMessageClicked();
                    }

                }
                );
            }
        }
        if (twitterPreference!= null) {
            twitterPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return SocialPreferenceFragment_.this.onTwitterMessageClicked();
                }

            }
            );
        }
        {
            Preference preference = findPreference(getString(R.string.pref_whatsapp_message_key));
            if (preference!= null) {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        return SocialPreferenceFragment_.this.onWhatsAppMessageClicked();
                    }

                }
                );
            }
        }
        // Called last, once every field and listener above is bound.
        onAfterPreferences();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder< FragmentBuilder_, SocialPreferenceFragment >
    {


        @Override
        public SocialPreferenceFragment build() {
            SocialPreferenceFragment_ fragment_ = new SocialPreferenceFragment_();
            // args holds whatever was set on the builder, so the fragment reads it through
            // getArguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
