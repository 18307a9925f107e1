/*
 * Typed access to the available version entry in a Context's default shared preferences. Reads go
 * through availableVersion on the store, and writes go through the editor returned by edit, which
 * shares the same preferences and Context. Both look up the key from the string resource on every
 * call, so they address the same entry.
 */
package uk.drameza.panicbuttonpro.extensions.versioncheck;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

import uk.drameza.panicbuttonpro.R;

public final  class CacheVersionStore_
    extends SharedPreferencesHelper
{

    private Context context_;

    public CacheVersionStore_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
        context_ = context;
    }

    public CacheVersionStoreEditor_ edit() {
        return new CacheVersionStoreEditor_(getSharedPreferences(), context_);
    }

    /**
     * Returns a field that reads the empty string when the key has never been written.
     */
    public StringPrefField availableVersion() {
        return stringField(context_
                .getString(R.string.pref_latest_version_available_key), "");
    }

    public final static class CacheVersionStoreEditor_
        extends EditorHelper<CacheVersionStoreEditor_>
    {

        private Context context_;

        CacheVersionStoreEditor_(SharedPreferences preferences, Context context) {
            super(preferences);
            context_ = context;
        }

        public StringPrefEditorField<CacheVersionStoreEditor_> availableVersion() {
            return stringField(context_
                    .getString(R.string.pref_latest_version_available_key));
        }

    }

}
