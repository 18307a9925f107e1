/*
 * Stores a Profile's first name, last name and address as three separate settings strings, and get
 * rebuilds a new Profile from them. Each get wraps the stored strings in new ObservableFields, so
 * changes to a returned Profile are kept only when it is passed to save again.
 */
package uk.drameza.panicbuttonpro.repository;

import android.databinding.ObservableField;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.lang3.StringUtils;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.objects.Profile;

@EBean
public class ProfileRepositoryImpl implements ProfileRepository {

    @Pref
    protected PanicButtonSettings_ settings;

    @Override
    public void save(Profile profile) {
        // trimToEmpty turns a null value into an empty string and strips outer whitespace, e.g. "
        // Ann " is stored as "Ann"; the ObservableField itself must not be null.
        settings
                .lastName()
                .put(StringUtils.trimToEmpty(profile.getLastName().get()));
        settings
                .firstName()
                .put(StringUtils.trimToEmpty(profile.getFirstName().get()));
        settings
                .defaultAddress()
                .put(StringUtils.trimToEmpty(profile.getAddress().get()));
    }

    @Override
    public Profile get() {
        Profile profile = new Profile();
        profile.setFirstName(new ObservableField<>(settings.firstName().get()));
        profile.setLastName(new ObservableField<>(settings.lastName().get()));
        profile.setAddress(new ObservableField<>(settings.defaultAddress().get()));
        return profile;
    }
}
