/*
 * Gives typed access to the private preference file named PanicContactStore. panicContactsJson()
 * returns a string field for reading and writing, and edit() returns an editor whose field targets
 * the same key. Both keep the Context so the key and default can be read from resources when a
 * field is asked for.
 */
package uk.drameza.panicbuttonpro.repository;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

import uk.drameza.panicbuttonpro.R;

public final class PanicContactStore_
    extends SharedPreferencesHelper
{

    private Context context_;

    public PanicContactStore_(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        super(context.getSharedPreferences("PanicContactStore", Context.MODE_PRIVATE));
        context_ = context;
    }

    public PanicContactStoreEditor_ edit() {
        return new PanicContactStoreEditor_(getSharedPreferences(), context_);
    }

    public StringPrefField panicContactsJson() {
        // The key is looked up from resources on every call and must stay the same resource the
        // editor uses, or reads and edits would hit different entries.
        return stringField(context_.getString(R.string.pref_panic_contact_json_key), context_.getResources().getString(R.string.EMPTY));
    }

    /**
     * Chained editor; each field returned by its panicContactsJson() hands back this editor so
     * several edits can be grouped before applying.
     */
    public final static class PanicContactStoreEditor_
        extends EditorHelper<PanicContactStoreEditor_>
    {

        private Context context_;

        PanicContactStoreEditor_(SharedPreferences sharedPreferences, Context context) {
            super(sharedPreferences);
            context_ = context;
        }

        public StringPrefEditorField<PanicContactStoreEditor_> panicContactsJson() {
            return stringField(context_.getString(R.string.pref_panic_contact_json_key));
        }

    }

}
