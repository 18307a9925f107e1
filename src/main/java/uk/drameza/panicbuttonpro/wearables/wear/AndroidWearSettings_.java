/*
 * Stores the enabled flag in a private SharedPreferences file named AndroidWearSettings. enabled()
 * gives a field that reads the flag, returning false when nothing is stored, and edit() gives an
 * editor whose enabled() writes to the same key. Reads and writes only agree because both use the
 * key "enabled", so changing one string without the other splits them.
 */
package uk.drameza.panicbuttonpro.wearables.wear;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class AndroidWearSettings_
    extends SharedPreferencesHelper
{

    public AndroidWearSettings_(Context context) {
        super(context.getSharedPreferences("AndroidWearSettings", Context.MODE_PRIVATE));
    }

    public AndroidWearSettingsEditor_ edit() {
        // Each call creates a new editor over the same preferences file.
        return new AndroidWearSettingsEditor_(getSharedPreferences());
    }

    public BooleanPrefField enabled() {
        return booleanField("enabled", false);
    }

    public static final class AndroidWearSettingsEditor_
        extends EditorHelper<AndroidWearSettingsEditor_>
    {

        AndroidWearSettingsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField<AndroidWearSettingsEditor_> enabled() {
            return booleanField("enabled");
        }
    }
}
