/*
 * Declares one stored flag, enabled, which defaults to false and switches Android Wear sending and
 * receiving on or off.
 */
package uk.drameza.panicbuttonpro.wearables.wear;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface  AndroidWearSettings {

    @DefaultBoolean(false)
    boolean enabled();
}
