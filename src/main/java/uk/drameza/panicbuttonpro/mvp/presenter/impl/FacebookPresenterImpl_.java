package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;

import uk.drameza.panicbuttonpro.social.FacebookSocializer_;
import uk.drameza.panicbuttonpro.util.CommonTools_;

public final class FacebookPresenterImpl_
    extends FacebookPresenterImpl
{

    private Context context_;

    private FacebookPresenterImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new instance on every call.
     */
    public static FacebookPresenterImpl_ getInstance_(Context context) {
        return new FacebookPresenterImpl_(context);
    }

    private void init_() {
        commonTools = CommonTools_.getInstance_(context_);
        facebook = FacebookSocializer_.getInstance_(context_);
        context = context_;
    }

    /**
     * The Android Context does not have generic way of replacing it.
     * For example, Activities should not be used after being destroyed.
     * The rebind method suggests you to update components that depend on the Context
     *
     * @param context new context that should be used instead
     */
    public void rebind(Context context) {
        // Replaces the tools and socializer with ones bound to the new context.
        context_ = context;
        init_();
    }

}
