/*
 * Declares the persisted settings of the Bluetooth button, each with the default read back before
 * anything is saved; the method names become the storage keys.
 */
package uk.drameza.panicbuttonpro.wearables.ble;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * UNIQUE scope keeps these values in their own preferences file named after the interface, instead
 * of sharing a default one.
 */
@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface BleButtonSettings {

    @DefaultBoolean(true)
    boolean enabled();

    @DefaultString("")
    String address();

    @DefaultString("Bluetooth Button")
    String name();

    @DefaultInt(0)
    int battery();

    @DefaultBoolean(true)
    boolean autoConnect();

    @DefaultBoolean(true)
    boolean longPress();

    @DefaultBoolean(false)
    boolean shortPress();

    @DefaultBoolean(false)
    boolean fallDetection();

    @DefaultBoolean(true)
    boolean normalMode();

    @DefaultBoolean(false)
    boolean stealthMode();

    @DefaultBoolean(false)
    boolean noSound();

    @DefaultBoolean(false)
    boolean noLight();
}
