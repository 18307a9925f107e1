/*
 * Builds WhatsAppSocializer instances for a Context: init_ opens the app's preference settings
 * over that Context and stores it, and rebind repeats both for a new Context. No setup step is
 * run.
 */
package uk.drameza.panicbuttonpro.social;

import android.content.Context;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;

public final class WhatsAppSocializer_
    extends WhatsAppSocializer
{

    private Context context_;

    private WhatsAppSocializer_(Context context) {
        context_ = context;
        init_();
    }

    public static WhatsAppSocializer_ getInstance_(Context context) {
        return new WhatsAppSocializer_(context);
    }

    private void init_() {
        settings = new PanicButtonSettings_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
