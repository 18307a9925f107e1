/*
 * Subclass that fills SmsPreferenceFragment's settings field, turns on its options menu, and binds
 * its preferences by key. onCreate inflates preference_sms. The overridden
 * addPreferencesFromResource assigns smsCategory, quickMessage and remoteCommand, attaches change
 * listeners to the quick and remote switches and click listeners to the two message entries, then
 * calls onAfterPreferences. The help menu item is routed to onHelpSelected. onAfterViews runs
 * after onViewCreated through the notifier this instance registers on.
 */
package uk.drameza.panicbuttonpro.views.fragments.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;

public final class SmsPreferenceFragment_
    extends SmsPreferenceFragment
    implements HasViews, OnViewChangedListener
{

	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This fragment's notifier replaces the static one only while init_ registers this
		// instance, and is then swapped back.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		// init_ runs first, so settings is set before onAfterPreferences reads it at the end of
		// the override below.
		addPreferencesFromResource(R.xml.preference_sms);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public<T
	extends View> T internalFindViewById(int id) {
		// Gives null before onCreateView and after onDestroyView.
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
		contentView_ = null;
	}

	private void init_(Bundle savedInstanceState) {
		settings = new PanicButtonSettings_(getActivity());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Without this call, the options menu callbacks below are never invoked for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// The SMS menu is inflated before the base class gets its turn with the same menu.
		menuInflater.inflate(R.menu.menu_settings_sms, menu);
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Only the help item is handled here and reported as consumed; every other id falls
			// through to super.
			case R.id.menu_option_help:
				onHelpSelected();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onViewChanged(HasViews hasViews) {
		onAfterViews();
	}

	public void addPreferencesFromResource(int resId) {
		super.addPreferencesFromResource(resId);
		// The cast requires this key to name a PreferenceScreen in preference_sms. Each of these
		// three fields is null if its key is absent.
		smsCategory = ((PreferenceScreen) findPreference(getString(R.string.pref_category_sms_key)));
		quickMessage = findPreference(getString(R.string.pref_sms_quick_message_key));
		remoteCommand = findPreference(getString(R.string.pref_sms_remote_command_key));
		{
			Preference preference = findPreference(getString(R.string.pref_sms_quick_enabled_key));
			if (preference!= null) {
				preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


					public boolean onPreferenceChange(Preference preference, Object newValue) {
						// The switch passes a Boolean; the cast and unboxing hand a plain boolean
						// to the hook, whose result decides whether the value is stored.
						return onQuickEnabledChanged(preference, ((Boolean) newValue));
					}

				}
				);
			}
		}
		{
			Preference preference = findPreference(getString(R.string.pref_sms_remote_enabled_key));
			if (preference!= null) {
				preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


					public boolean onPreferenceChange(Preference preference, Object newValue) {
						return remoteEnabledChanged(preference, ((Boolean) newValue));
					}

				}
				);
			}
		}
		{
			// Reuses the field found above instead of a second lookup; if it is null, no listener
			// is attached.
			Preference preference = quickMessage;
			if (preference!= null) {
				preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


					public boolean onPreferenceClick(Preference preference) {
						return onQuickMessageClicked();
					}

				}
				);
			}
		}
		{
			Preference preference = remoteCommand;
			if (preference!= null) {
				preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


					public boolean onPreferenceClick(Preference preference) {
						return onRemoteCommandClick();
					}

				}
				);
			}
		}
		// Runs within onCreate after all binding is done, before any view exists.
		onAfterPreferences();
	}

	public static class FragmentBuilder_
	    extends FragmentBuilder<SmsPreferenceFragment_.FragmentBuilder_, SmsPreferenceFragment>
	{


		@Override
		public SmsPreferenceFragment build() {
			SmsPreferenceFragment_ fragment_ = new SmsPreferenceFragment_();
			fragment_.setArguments(args);
			// args comes from the inherited builder state.
			return fragment_;
		}

	}

}
