/*
 * Backs the contacts screen: it lists, adds, validates and removes the emergency contacts kept in
 * the contact repository, and checks whether the profile is empty. Adding is gated by the
 * full-features preference. That preference is read at injection and again on every resume, so a
 * purchase recorded by the launcher takes effect without a new instance. setView must be called
 * first, since every call that reports back uses the stored view.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;
import android.util.Log;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.mvp.presenter.ContactsPresenter;
import uk.drameza.panicbuttonpro.mvp.view.ContactsView;
import uk.drameza.panicbuttonpro.mvp.view.View;
import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.repository.PanicContactRepository;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl;
import uk.drameza.panicbuttonpro.repository.ProfileRepository;
import uk.drameza.panicbuttonpro.repository.ProfileRepositoryImpl;
import uk.drameza.panicbuttonpro.util.BasicValidator;
import uk.drameza.panicbuttonpro.util.CommonTools_;
import uk.drameza.panicbuttonpro.util.TrackTool_;

@EBean
public class ContactsPresenterImpl implements ContactsPresenter {
    private final static String TAG = "ContactsPresenterImpl";

    @RootContext
    protected Context context;
    @Pref
    protected PanicButtonSettings_ settings;
    @Bean(PanicContactRepositoryImpl.class)
    protected PanicContactRepository panicContactRepository;
    @Bean(ProfileRepositoryImpl.class)
    protected ProfileRepository profileRepository;

    private ContactsView view;
    /**
     * Cached copy of the full-features preference; false until afterInject runs.
     */
    private boolean isPremium = false;

    @AfterInject
    protected void afterInject() {
        isPremium = settings.fullFeaturesEnabled().get();
    }

    @Override
    public void onStart() {
        // NOOP
    }

    @Override
    public void onStop() {
        // NOOP
    }

    @Override
    public void setView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("Null View is not allowed.");
        }
        // A view of any other type fails here with ClassCastException.
        this.view = (ContactsView) view;
    }

    @Override
    public void onResume() {
        TrackTool_.getInstance_(context).trackScreen("Contacts Screen");

        // Re-read the setting, it may have changed since injection
        isPremium = settings.fullFeaturesEnabled().get();
        Log.d(TAG, "onResume full features enabled ?" + isPremium);
    }

    @Override
    public void addContact() {
        // Full-features users can always pick a contact; others only while the repository is
        // empty, so with one contact stored (size 1) they get the upgrade prompt instead.
        if (isPremium) {
            view.onPickContact();
        } else {
            if (panicContactRepository.size() == 0) {
                view.onPickContact();
            } else {
                view.onUpgradeRequired();
            }
        }
    }

    @Override
    public void loadContacts() {
        view.onContactDataLoaded(panicContactRepository.findAll());
    }

    @Override
    public boolean isEmptyProfile() {
        return profileRepository.get().isEmpty();
    }

    @Override
    public boolean saveContactData(String data) {
        // If data does not look like valid contact
        boolean isEmailAddress = BasicValidator.isEmail(data);
        boolean isPhoneNumber = BasicValidator.isPhone(data);

        // Values that pass neither the email nor the phone check are rejected before the duplicate
        // check, and nothing is saved.
        if (!(isEmailAddress || isPhoneNumber)) {// Then show the error and exit
            view.onError(R.string.error_enter_valid_contact);
            return false;
        }

        //check if entered contact details already exists in the list
        if (panicContactRepository.exists(data)) {
            view.onError(R.string.error_contact_exists);
            return false;
        }

        // Save email
        if (isEmailAddress) {
            panicContactRepository.save(new ContactData(ContactData.TYPE_EMAIL, data));
        }
        // Save phone
        if (isPhoneNumber) {
            panicContactRepository.save(new ContactData(ContactData.TYPE_PHONE, data));
            // The phone number is kept even on devices without telephony; only a message is shown.
            if (!CommonTools_.getInstance_(context).hasTelephonyFeature()) {
                view.onMessage(context.getString(R.string.error_sms_not_supported));
            }
        }


        return true;
    }

    @Override
    public void removeContactData(int position) {
        // Removes by list position, then reloads the whole list so the view's positions match the
        // repository again.
        panicContactRepository.remove(position);
        view.onContactDataLoaded(panicContactRepository.findAll());
    }
}
