/*
 * Makes the annotations on EmergencyPreferenceFragment work at runtime. onCreate creates the
 * settings wrapper, inflates the emergency preference XML, assigns the three preference fields by
 * key, attaches the change listener to the enable check box and then calls onAfterPreferences.
 * onViewCreated later runs onAfterViews through this instance's notifier, and the content view is
 * held between onCreateView and onDestroyView.
 */
package uk.drameza.panicbuttonpro.views.fragments.preference;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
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

public final class EmergencyPreferenceFragment_
    extends EmergencyPreferenceFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes init_ register this fragment on its own notifier; the previous
        // notifier is restored once setup ends.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_emergency);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Null outside the span between onCreateView and onDestroyView.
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
        // Must run before addPreferencesFromResource below, because onAfterPreferences reads
        // settings during onCreate.
        settings = new PanicButtonSettings_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EmergencyPreferenceFragment_.FragmentBuilder_ builder() {
        return new EmergencyPreferenceFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        onAfterViews();
    }

    @Override
    public void addPreferencesFromResource(int id) {
        super.addPreferencesFromResource(id);
        // The cast requires the enabled key to name a CheckBoxPreference in the XML.
        emergencyEnabled = ((CheckBoxPreference) findPreference(getString(R.string.pref_emergency_call_enabled_key)));
        emergencyNumber = findPreference(getString(R.string.pref_emergency_call_number_key));
        emergencyCategory = ((Preference) findPreference(getString(R.string.pref_category_emergency_key)));
        if (emergencyEnabled!= null) {
            emergencyEnabled.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Passes the handler's result through, so its false return stops the framework
                    // from storing the new value.
                    return onEmergencyCallEnabledChanged(((Boolean) newValue), preference);
                }

            }
            );
        }
        // Brings the widgets in line with the stored settings as soon as the screen is built,
        // before any view exists.
        onAfterPreferences();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<EmergencyPreferenceFragment_.FragmentBuilder_, EmergencyPreferenceFragment>
    {


        @Override
        public EmergencyPreferenceFragment build() {
            // Builds this subclass so the wiring runs, with the builder's collected arguments
            // attached.
            EmergencyPreferenceFragment_ fragment_ = new EmergencyPreferenceFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
