/*
 * Creates a SettingsPresenterImpl for a Context; getInstance_ returns a new object on every call,
 * and init_ only copies the Context into the context field, which rebind repeats for a new
 * Context.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;

public final class SettingsPresenterImpl_
    extends SettingsPresenterImpl
{

    private Context rootContext_;

    private SettingsPresenterImpl_(Context context) {
        rootContext_ = context;
        init_();
    }

    public static SettingsPresenterImpl_ getInstance_(Context context) {
        return new SettingsPresenterImpl_(context);
    }

    private void init_() {
        context = rootContext_;
    }

    public void rebind(Context context) {
        rootContext_ = context;
        init_();
    }

}
