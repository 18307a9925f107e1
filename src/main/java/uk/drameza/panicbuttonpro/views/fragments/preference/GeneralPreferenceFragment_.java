/*
 * Subclass of GeneralPreferenceFragment that fills its settings and commonTools fields and binds
 * its preference hooks. onCreate inflates the general preference XML. The overridden
 * addPreferencesFromResource then looks up three preferences by key, attaches click listeners to
 * the GPS and hold entries, and runs onAfterPreferences. onAfterViews runs later, when
 * onViewCreated fires this fragment's own notifier, on which init_ registers this instance.
 * builder() creates this subclass and attaches the builder's argument bundle.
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
import uk.drameza.panicbuttonpro.util.CommonTools_;

public final class GeneralPreferenceFragment_
    extends GeneralPreferenceFragment
    implements HasViews, OnViewChangedListener
{

	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This fragment's notifier replaces the static one only while init_ registers the
		// listener. The previous notifier is put back at the end, so anything registering
		// afterwards reaches its own notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Runs after init_ and super.onCreate, so settings and commonTools are already set by the
		// time onAfterPreferences runs at the end of the override below.
		addPreferencesFromResource(R.xml.preference_general);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public<T
	extends View> T internalFindViewById(int id) {
		// Gives null before onCreateView and after onDestroyView, so a lookup outside the view's
		// lifetime never reaches a stale view.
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

	public void onDestroyView() {
		super.onDestroyView();
		// Dropped so the destroyed view is not held while the fragment instance lives on.
		contentView_ = null;
	}

	private void init_(Bundle savedInstanceState) {
		settings = new PanicButtonSettings_(getActivity());
		commonTools = CommonTools_.getInstance_(getActivity());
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

	public void onViewChanged(HasViews hasViews) {
		onAfterViews();
	}

	public void addPreferencesFromResource(int resId) {
		super.addPreferencesFromResource(resId);
		// Each field gets null if its key is not in the inflated XML. The null checks below skip
		// the listener for such an entry.
		holdEnabled = ((Preference) findPreference(getString(R.string.pref_sms_hold_enabled_key)));
		videoFrontCamera = ((Preference) findPreference(getString(R.string.pref_use_video_front_camera_key)));
		photoFrontCamera = ((Preference) findPreference(getString(R.string.pref_use_photo_front_camera_key)));
		{
			Preference preference = findPreference(getString(R.string.pref_location_gps_enabled_key));
			if (preference!= null) {
				preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


					// The hook returns nothing, so the click is always reported as handled.
					public boolean onPreferenceClick(Preference preference) {
						onGpsEnabledClicked();
						return true;
					}

				}
				);
			}
		}
		{
			Preference preference = holdEnabled;
			if (preference!= null) {
				preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


					public boolean onPreferenceClick(Preference preference) {
						onHoldClicked();
						return true;
					}

				}
				);
			}
		}
		// Runs last, once every field and listener is in place. This happens inside onCreate,
		// before any view exists.
		onAfterPreferences();
	}

	public static class FragmentBuilder_
	    extends FragmentBuilder<GeneralPreferenceFragment_.FragmentBuilder_, GeneralPreferenceFragment>
	{


		@Override
		public GeneralPreferenceFragment build() {
			// args holds the bundle filled through the inherited builder methods.
			GeneralPreferenceFragment_ fragment_ = new GeneralPreferenceFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}

	}

}
