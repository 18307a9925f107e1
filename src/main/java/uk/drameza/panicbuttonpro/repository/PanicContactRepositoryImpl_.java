/*
 * Builds a PanicContactRepositoryImpl for a Context and points its store at that Context's
 * preference file; rebind swaps the Context and builds a new store, and each getInstance_ call
 * returns a new object.
 */
package uk.drameza.panicbuttonpro.repository;

import android.content.Context;

public final class PanicContactRepositoryImpl_
        extends PanicContactRepositoryImpl {

    private Context context_;

    private PanicContactRepositoryImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static PanicContactRepositoryImpl_ getInstance_(Context context) {
        return new PanicContactRepositoryImpl_(context);
    }

    private void init_() {
        store = new PanicContactStore_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
