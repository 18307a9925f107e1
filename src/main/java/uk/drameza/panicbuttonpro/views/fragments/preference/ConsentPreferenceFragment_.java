/*
 * Makes the annotations on ConsentPreferenceFragment work at runtime. onCreate creates the
 * settings wrapper, inflates the consent preference XML and attaches change listeners to the
 * analytics, ads and reporting entries, each passing the new value to its handler. onViewCreated
 * later triggers onAfterViews through this instance's notifier, and the content view is held
 * between onCreateView and onDestroyView for view lookups. FragmentBuilder_ produces instances of
 * this class.
 */
package uk.drameza.panicbuttonpro.views.fragments.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;

public final class ConsentPreferenceFragment_
    extends ConsentPreferenceFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier while setup runs, so the registration in init_ targets
        // it, and puts the previous notifier back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_consent);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // No content view exists before onCreateView or after onDestroyView, so lookups at those
        // times yield null.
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
        // Creates the settings wrapper before super.onCreate, so it already exists by the time
        // onResume writes to it.
        settings = new PanicButtonSettings_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only the listeners registered on this instance's notifier, which here is this
        // fragment itself, and that leads to onAfterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ConsentPreferenceFragment_.FragmentBuilder_ builder() {
        return new ConsentPreferenceFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        onAfterViews();
    }

    @Override
    public void addPreferencesFromResource(int id) {
        super.addPreferencesFromResource(id);
        // One local is reused for each lookup; a key absent from the XML gets no listener.
        Preference _preference;
        _preference = findPreference(getString(R.string.pref_consent_analytics_key));
        if (_preference!= null) {
            _preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The cast requires a boolean preference such as a check box: a non-Boolean
                    // value throws ClassCastException, and a null value throws
                    // NullPointerException when unboxed.
                    onAnalyticsChanged(((Boolean) newValue), preference);
                    // Returning true lets the framework store the new value.
                    return true;
                }

            }
            );
        }
        _preference = findPreference(getString(R.string.pref_consent_ads_key));
        if (_preference!= null) {
            _preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    onAdsOptionChanged(((Boolean) newValue), preference);
                    return true;
                }

            }
            );
        }
        _preference = findPreference(getString(R.string.pref_consent_reporting_key));
        if (_preference!= null) {
            _preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    onReportingOptionChanged(((Boolean) newValue), preference);
                    return true;
                }

            }
            );
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ConsentPreferenceFragment_.FragmentBuilder_, ConsentPreferenceFragment>
    {


        @Override
        public ConsentPreferenceFragment build() {
            // Builds the subclass so all the wiring above applies, and attaches the arguments the
            // builder collected before returning.
            ConsentPreferenceFragment_ fragment_ = new ConsentPreferenceFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
