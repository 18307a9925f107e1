/*
 * Creates a WhatsAppPresenterImpl for a Context and gives it a new PanicButtonSettings_ for the
 * full-features flag, CommonTools_ for the installed-app check, WhatsAppSocializer_ for the
 * account and the Context itself. getInstance_ returns a new object on every call, and rebind
 * repeats all four assignments for a new Context.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.social.WhatsAppSocializer_;
import uk.drameza.panicbuttonpro.util.CommonTools_;

public final class WhatsAppPresenterImpl_
    extends WhatsAppPresenterImpl
{

    private Context rootContext_;

    private WhatsAppPresenterImpl_(Context context) {
        rootContext_ = context;
        init_();
    }

    public static WhatsAppPresenterImpl_ getInstance_(Context context) {
        return new WhatsAppPresenterImpl_(context);
    }

    private void init_() {
        settings = new PanicButtonSettings_(rootContext_);
        commonTools = CommonTools_.getInstance_(rootContext_);
        whatsapp = WhatsAppSocializer_.getInstance_(rootContext_);
        context = rootContext_;
    }

    public void rebind(Context context) {
        rootContext_ = context;
        init_();
    }

}
