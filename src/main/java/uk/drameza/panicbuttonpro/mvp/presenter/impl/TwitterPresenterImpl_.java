/*
 * Creates a TwitterPresenterImpl for a Context and fills its fields from it: CommonTools_ for the
 * online check, TwitterSocializer_ for the account work, and the Context itself. rebind swaps the
 * Context and repeats all three assignments.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;

import uk.drameza.panicbuttonpro.social.TwitterSocializer_;
import uk.drameza.panicbuttonpro.util.CommonTools_;

public final class TwitterPresenterImpl_
    extends TwitterPresenterImpl
{

    private Context rootContext_;

    private TwitterPresenterImpl_(Context context) {
        rootContext_ = context;
        init_();
    }

    public static TwitterPresenterImpl_ getInstance_(Context context) {
        return new TwitterPresenterImpl_(context);
    }

    private void init_() {
        commonTools = CommonTools_.getInstance_(rootContext_);
        twitter = TwitterSocializer_.getInstance_(rootContext_);
        context = rootContext_;
    }

    public void rebind(Context context) {
        rootContext_ = context;
        init_();
    }

}
