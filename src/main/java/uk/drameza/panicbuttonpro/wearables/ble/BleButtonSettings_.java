/*
 * Reads and writes the Bluetooth button settings in a private SharedPreferences file named
 * "BleButtonSettings". Each read accessor returns a field bound to a key and its default, matching
 * the declaring interface, and edit opens a chaining editor whose fields write the same keys. The
 * string keys tie stored data to these methods, so renaming a key leaves earlier saved values
 * unread.
 */
package uk.drameza.panicbuttonpro.wearables.ble;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class BleButtonSettings_
    extends SharedPreferencesHelper
{


    public BleButtonSettings_(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        super(context.getSharedPreferences("BleButtonSettings", Context.MODE_PRIVATE));
    }

    /**
     * Each call creates a new editor; changes chained on it are written only when its apply is
     * called.
     */
    public BleButtonSettingsEditor_ edit() {
        return new BleButtonSettingsEditor_(getSharedPreferences());
    }

    public BooleanPrefField enabled() {
        // Reads fall back to the default given here when the key is absent, so these values must
        // match the interface's declared defaults.
        return booleanField("enabled", true);
    }

    public StringPrefField address() {
        // Until an address is saved this returns the empty string.
        return stringField("address", "");
    }

    public StringPrefField name() {
        return stringField("name", "Bluetooth Button");
    }

    public IntPrefField battery() {
        // Until a level is saved the battery reads 0.
        return intField("battery", 0);
    }

    public BooleanPrefField autoConnect() {
        return booleanField("autoConnect", true);
    }

    public BooleanPrefField longPress() {
        return booleanField("longPress", true);
    }

    public BooleanPrefField shortPress() {
        return booleanField("shortPress", false);
    }

    public BooleanPrefField fallDetection() {
        return booleanField("fallDetection", false);
    }

    public BooleanPrefField normalMode() {
        return booleanField("normalMode", true);
    }

    public BooleanPrefField stealthMode() {
        return booleanField("stealthMode", false);
    }

    public BooleanPrefField noSound() {
        return booleanField("noSound", false);
    }

    public BooleanPrefField noLight() {
        return booleanField("noLight", false);
    }

    /**
     * Editor fields take only a key, with no default, because they only write; each setter returns
     * this editor so calls chain, for example edit().address().put(value).apply().
     */
    public static final class BleButtonSettingsEditor_
        extends EditorHelper< BleButtonSettingsEditor_ >
    {


        BleButtonSettingsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField< BleButtonSettingsEditor_ > enabled() {
            // Keys here must equal the read keys above, or written values would never be read
            // back.
            return booleanField("enabled");
        }

        public StringPrefEditorField< BleButtonSettingsEditor_ > address() {
            return stringField("address");
        }

        public StringPrefEditorField< BleButtonSettingsEditor_ > name() {
            return stringField("name");
        }

        public IntPrefEditorField< BleButtonSettingsEditor_ > battery() {
            return intField("battery");
        }

        public BooleanPrefEditorField< BleButtonSettingsEditor_ > autoConnect() {
            return booleanField("autoConnect");
        }

        public BooleanPrefEditorField< BleButtonSettingsEditor_ > longPress() {
            return booleanField("longPress");
        }

        public BooleanPrefEditorField< BleButtonSettingsEditor_ > shortPress() {
            return booleanField("shortPress");
        }

        public BooleanPrefEditorField< BleButtonSettingsEditor_ > fallDetection() {
            return booleanField("fallDetection");
        }

        public BooleanPrefEditorField< BleButtonSettingsEditor_ > normalMode() {
            return booleanField("normalMode");
        }

        public BooleanPrefEditorField< BleButtonSettingsEditor_ > stealthMode() {
            return booleanField("stealthMode");
        }

        public BooleanPrefEditorField< BleButtonSettingsEditor_ > noSound() {
            return booleanField("noSound");
        }

        public BooleanPrefEditorField< BleButtonSettingsEditor_ > noLight() {
            return booleanField("noLight");
        }

    }

}
