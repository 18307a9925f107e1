/*
 * Subclass that fills MailPreferenceFragment's settings field and inflates preference_mail in
 * onCreate. Before calling onAfterPreferences, it binds emailCategory and the subject and message
 * click hooks by key. onAfterViews is called after onViewCreated, through the notifier this
 * instance registers on during onCreate. builder() produces this subclass with the builder's
 * argument bundle attached.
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

public final class MailPreferenceFragment_
    extends MailPreferenceFragment
    implements HasViews, OnViewChangedListener
{

	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This fragment's notifier is installed only while init_ registers the listener. The
		// previous one is restored before onCreate returns.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Runs after init_ and super.onCreate, so settings is set when onAfterPreferences reads
		// fullFeaturesEnabled at the end of the override below.
		addPreferencesFromResource(R.xml.preference_mail);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public<T
	extends View> T internalFindViewById(int id) {
		// Gives null outside the span between onCreateView and onDestroyView.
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
		// Takes null if the inflated XML has no preference with this key.
		emailCategory = ((Preference) findPreference(getString(R.string.pref_category_email_key)));
		{
			Preference preference = findPreference(getString(R.string.pref_email_subject_key));
			if (preference!= null) {
				preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


					public boolean onPreferenceClick(Preference preference) {
						// The hook's result is passed through, so the hook decides whether the
						// click counts as handled.
						return onEmailSubjectClicked();
					}

				}
				);
			}
		}
		{
			Preference preference = findPreference(getString(R.string.pref_email_message_key));
			if (preference!= null) {
				preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


					public boolean onPreferenceClick(Preference preference) {
						return onEmailBodyClicked();
					}

				}
				);
			}
		}
		// Runs inside onCreate after the fields and listeners are set, before any view exists.
		onAfterPreferences();
	}

	public static class FragmentBuilder_
	    extends FragmentBuilder<MailPreferenceFragment_.FragmentBuilder_, MailPreferenceFragment>
	{


		@Override
		public MailPreferenceFragment build() {
			MailPreferenceFragment_ fragment_ = new MailPreferenceFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}

	}

}
