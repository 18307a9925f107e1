/*
 * Makes the annotations on AboutPreferenceFragment work at runtime. In onCreate it inflates the
 * about preference XML, looks up the about and version entries by key, attaches click listeners
 * that forward to onAboutClicked and onVersionClicked, and then calls onAfterPreferences. Later,
 * onViewCreated fires this instance's notifier, which calls onAfterViews to set the title. The
 * content view is held between onCreateView and onDestroyView for view lookups, and
 * FragmentBuilder_ creates instances of this class with arguments.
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

import uk.drameza.panicbuttonpro.R;

public final class AboutPreferenceFragment_
    extends AboutPreferenceFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one so that init_ registers this
        // fragment on it, then puts the previous notifier back so fragments set up later are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_about);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when no content view is held.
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
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AboutPreferenceFragment_.FragmentBuilder_ builder() {
        return new AboutPreferenceFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        onAfterViews();
    }

    @Override
    public void addPreferencesFromResource(int id) {
        super.addPreferencesFromResource(id);
        about = findPreference(getString(R.string.pref_about_key));
        version = findPreference(getString(R.string.pref_version_key));
        if (about!= null) {
            about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                @Override
                public boolean onPreferenceClick(Preference preference) {
                    onAboutClicked(preference);
                    // Returning true reports the click as handled.
                    return true;
                }

            }
            );
        }
        if (version!= null) {
            version.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                @Override
                public boolean onPreferenceClick(Preference preference) {
                    onVersionClicked();
                    return true;
                }

            }
            );
        }
        // Called last, so the summary is set only after both fields above are assigned.
        onAfterPreferences();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AboutPreferenceFragment_.FragmentBuilder_, AboutPreferenceFragment>
    {


        @Override
        public AboutPreferenceFragment build() {
            AboutPreferenceFragment_ fragment_ = new AboutPreferenceFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
