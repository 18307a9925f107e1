/*
 * Subclass of WearPreferenceFragment that fills in its dependencies, preference fields and
 * lifecycle hooks. onCreate builds the settings helper and tools, then inflates the Android Wear
 * preference XML. The overridden addPreferencesFromResource looks up the category, switch and
 * install entries by key, hooks the switch to onEnabledChanged and then calls onAfterPreference.
 * Once the view exists, onViewCreated fires the notifier, which calls back onViewChanged and so
 * onAfterViews. A nested builder creates instances that carry an argument bundle.
 */
package uk.drameza.panicbuttonpro.views.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.compat.SwitchPreferenceCompat;
import uk.drameza.panicbuttonpro.util.CommonTools_;
import uk.drameza.panicbuttonpro.wearables.wear.AndroidWearSettings_;

public final class WearPreferenceFragment_
    extends WearPreferenceFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that the registration inside init_ lands on this
        // fragment's own notifier; the previous one is put back afterwards so objects set up later
        // are not tied to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so androidWearSettings and tools are set before any parent
        // code or preference callback uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_android_wear);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null both before onCreateView and after onDestroyView, while no view is held.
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
        // Drops the view reference so lookups after destruction return null instead of reaching a
        // stale view.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        androidWearSettings = new AndroidWearSettings_(getActivity());
        tools = CommonTools_.getInstance_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on each registered listener, which here is this fragment, so
        // onAfterViews runs only once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        onAfterViews();
    }

    @Override
    public void addPreferencesFromResource(int preferencesResId) {
        super.addPreferencesFromResource(preferencesResId);
        androidWearCategory = ((PreferenceScreen) findPreference(getString(R.string.pref_category_android_wear_key)));
        wearEnabled = ((SwitchPreferenceCompat) findPreference(getString(R.string.pref_android_wear_enabled_key)));
        installAndroidWear = findPreference(getString(R.string.pref_category_android_wear_install_key));
        // If the XML has no switch with that key, no listener is set, but onAfterPreference still
        // runs.
        if (wearEnabled!= null) {
            wearEnabled.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    onEnabledChanged(((SwitchPreferenceCompat) preference), ((Boolean) newValue));
                    // Returning true lets the switch store its new value.
                    return true;
                }

            }
            );
        }
        onAfterPreference();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, WearPreferenceFragment>
    {


        @Override
        public WearPreferenceFragment build() {
            WearPreferenceFragment_ fragment_ = new WearPreferenceFragment_();
            // args is the bundle filled through the builder's setters, attached before the
            // fragment is handed out.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
