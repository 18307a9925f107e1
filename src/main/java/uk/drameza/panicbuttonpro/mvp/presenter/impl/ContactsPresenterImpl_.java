package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl_;
import uk.drameza.panicbuttonpro.repository.ProfileRepositoryImpl_;

public final class ContactsPresenterImpl_
    extends ContactsPresenterImpl
{

    private Context context_;

    private ContactsPresenterImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new instance, so callers share no state.
     */
    public static ContactsPresenterImpl_ getInstance_(Context context) {
        return new ContactsPresenterImpl_(context);
    }

    private void init_() {
        settings = new PanicButtonSettings_(context_);
        panicContactRepository = PanicContactRepositoryImpl_.getInstance_(context_);
        profileRepository = ProfileRepositoryImpl_.getInstance_(context_);
        context = context_;
        // Fields are wired before afterInject, which reads settings to set the premium flag.
        afterInject();
    }

    /**
     * The Android Context does not have generic way of replacing it.
     * For example, Activities should not be used after being destroyed.
     * The rebind method suggests you to update components that depend on the Context
     *
     * @param context new context that should be used instead
     */
    public void rebind(Context context) {
        // Re-runs the whole wiring, replacing the repositories and re-reading the premium flag for
        // the new context.
        context_ = context;
        init_();
    }

}
