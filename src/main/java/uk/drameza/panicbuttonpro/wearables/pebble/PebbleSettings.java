/*
 * Declares the single stored preference, enabled. It defaults to false, so Pebble traffic stays
 * off until it is set.
 */
package uk.drameza.panicbuttonpro.wearables.pebble;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface PebbleSettings {

    @DefaultBoolean(false)
    boolean enabled();

}
