/*
 * Generated subclass that wires injection and lifecycle for PebblePreferenceFragment. onCreate
 * swaps in its own view-change notifier, injects the settings store and tools, and then loads the
 * preference XML. The overridden load looks up the keyed preferences, hooks the switch's change
 * listener and calls onAfterPreference. Once the view exists, onViewCreated fires the notifier,
 * whose callback onViewChanged runs onAfterViews. builder() creates instances carrying arguments.
 */
package uk.drameza.panicbuttonpro.views.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.util.CommonTools_;
import uk.drameza.panicbuttonpro.wearables.pebble.PebbleSettings_;

public final class PebblePreferenceFragment_
    extends PebblePreferenceFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only during injection, so registerOnViewChangedListener in
        // init_ attaches to this fragment's notifier; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection must come before the XML load, because addPreferencesFromResource calls
        // onAfterPreference, which reads pebbleSettings and tools.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_pebble);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when there is no content view
        // to search.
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
        // Drops the view reference so lookups after destruction return null instead of reaching
        // stale views.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        pebbleSettings = new PebbleSettings_(getActivity());
        tools = CommonTools_.getInstance_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        pebbleEnabled = ((SwitchPreference) findPreference(getString(R.string.pref_pebble_enabled_key)));
        installPebble = findPreference(getString(R.string.pref_category_pebble_install_key));
        installWatchapp = findPreference(getString(R.string.pref_category_pebble_watchapp_install_key));
        // findPreference returns null for a key missing from the XML, so the listener is attached
        // only when the switch was found.
        if (pebbleEnabled != null) {
            pebbleEnabled.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    onEnabledChanged(((SwitchPreference) preference), ((Boolean) newValue));
                    // Returning true accepts the change, so the switch keeps the new checked
                    // state.
                    return true;
                }

            }
            );
        }
        onAfterPreference();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, PebblePreferenceFragment>
    {


        @Override
        public PebblePreferenceFragment build() {
            PebblePreferenceFragment_ fragment_ = new PebblePreferenceFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
