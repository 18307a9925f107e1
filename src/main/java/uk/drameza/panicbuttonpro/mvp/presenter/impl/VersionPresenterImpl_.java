/*
 * Creates a VersionPresenterImpl for a Context; getInstance_ returns a new object on every call,
 * and init_ only copies the Context into the context field, which rebind repeats for a new
 * Context.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;

public final class VersionPresenterImpl_
    extends VersionPresenterImpl
{

    private Context rootContext_;

    private VersionPresenterImpl_(Context context) {
        rootContext_ = context;
        init_();
    }

    public static VersionPresenterImpl_ getInstance_(Context context) {
        return new VersionPresenterImpl_(context);
    }

    private void init_() {
        context = rootContext_;
    }

    public void rebind(Context context) {
        rootContext_ = context;
        init_();
    }

}
