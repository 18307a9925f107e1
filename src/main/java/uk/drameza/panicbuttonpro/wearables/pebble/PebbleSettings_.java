/*
 * Reads and edits the PebbleSettings preferences file in private mode. PebbleAdapter calls
 * enabled().get() on each send and receive.
 */
package uk.drameza.panicbuttonpro.wearables.pebble;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class PebbleSettings_
    extends SharedPreferencesHelper
{


    public PebbleSettings_(Context context) {
        super(context.getSharedPreferences("PebbleSettings", Context.MODE_PRIVATE));
    }

    public PebbleSettingsEditor_ edit() {
        return new PebbleSettingsEditor_(getSharedPreferences());
    }

    public BooleanPrefField enabled() {
        // The key and the default of false match the declaration in PebbleSettings, so an unset
        // value reads as disabled.
        return booleanField("enabled", false);
    }

    public final static class PebbleSettingsEditor_
        extends EditorHelper<PebbleSettingsEditor_>
    {


        PebbleSettingsEditor_(SharedPreferences preferences) {
            super(preferences);
        }

        /**
         * Returns a field on the editor whose setters hand the editor back, so several changes can
         * be chained before they are applied.
         */
        public BooleanPrefEditorField<PebbleSettingsEditor_> enabled() {
            return booleanField("enabled");
        }

    }

}
