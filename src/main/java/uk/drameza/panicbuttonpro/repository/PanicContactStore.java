/*
 * Declares one string preference that holds the contact list JSON, with its key and default value
 * taken from string resources.
 */
package uk.drameza.panicbuttonpro.repository;

import org.androidannotations.annotations.sharedpreferences.DefaultRes;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

import uk.drameza.panicbuttonpro.R;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface PanicContactStore {

    @DefaultRes(keyRes = R.string.pref_panic_contact_json_key, value = R.string.EMPTY)
    String panicContactsJson();

}
