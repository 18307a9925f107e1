/*
 * Concrete WhatsAppMessage wired from a Context. init_ loads the default body and sets settings,
 * the conversion service and the shortener, then calls afterInjection(), which reads the premium
 * flag and converters from them.
 */
package uk.drameza.panicbuttonpro.core.message;

import android.content.Context;
import android.content.res.Resources;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.ConversionService_;
import uk.drameza.panicbuttonpro.extensions.BitlyUrlShortener_;

public final class WhatsAppMessage_
    extends WhatsAppMessage
{

    private Context context_;

    private WhatsAppMessage_(Context context) {
        context_ = context;
        init_();
    }

    public static WhatsAppMessage_ getInstance_(Context context) {
        return new WhatsAppMessage_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        settings = new PanicButtonSettings_(context_);
        body = resources_.getString(R.string.pref_whatsapp_message_default);
        conversionService = ConversionService_.getInstance_(context_);
        shortener = BitlyUrlShortener_.getInstance_(context_);
        context = context_;
        afterInjection();
    }

    /**
     * Rewiring against a new Context replaces all services and settings and restores body to the
     * resource default.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
