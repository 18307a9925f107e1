/*
 * Declares one application-default preference, the available version string, whose key comes from
 * a string resource and which reads as empty when unset.
 */
package uk.drameza.panicbuttonpro.extensions.versioncheck;

import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

import uk.drameza.panicbuttonpro.R;

@SharedPref(value=SharedPref.Scope.APPLICATION_DEFAULT)
public interface CacheVersionStore {

    @DefaultString(keyRes = R.string.pref_latest_version_available_key, value = "")
    String availableVersion();

}
