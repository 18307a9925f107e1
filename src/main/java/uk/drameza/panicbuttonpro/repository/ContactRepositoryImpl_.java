/*
 * Subclass whose getInstance_ creates a new instance on every call and copies the given context
 * into the inherited context field. rebind replaces that field, so later get calls query through
 * the new context.
 */
package uk.drameza.panicbuttonpro.repository;

import android.content.Context;

public final class ContactRepositoryImpl_
    extends ContactRepositoryImpl
{

    private Context context_;

    private ContactRepositoryImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static ContactRepositoryImpl_ getInstance_(Context context) {
        return new ContactRepositoryImpl_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        context = context_;
    }

}
