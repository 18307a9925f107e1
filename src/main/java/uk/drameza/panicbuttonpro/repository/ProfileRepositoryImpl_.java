/*
 * Creates a ProfileRepositoryImpl for a Context and binds its settings to that Context's
 * preferences; rebind replaces the Context and rebuilds the settings, and each getInstance_ call
 * makes a new object.
 */
package uk.drameza.panicbuttonpro.repository;

import android.content.Context;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;

public final class ProfileRepositoryImpl_
        extends ProfileRepositoryImpl {

    private Context context_;

    private ProfileRepositoryImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileRepositoryImpl_ getInstance_(Context context) {
        return new ProfileRepositoryImpl_(context);
    }

    private void init_() {
        settings = new PanicButtonSettings_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
