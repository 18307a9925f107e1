/*
 * Concrete FacebookMessage wired from a Context. init_ sets settings, the body and footer from
 * resources, and the conversion service and shortener, then calls afterInjection(), which needs
 * settings and conversionService already set.
 */
package uk.drameza.panicbuttonpro.core.message;

import android.content.Context;
import android.content.res.Resources;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.ConversionService_;
import uk.drameza.panicbuttonpro.extensions.BitlyUrlShortener_;

public final class FacebookMessage_
    extends FacebookMessage
{

    private Context context_;

    private FacebookMessage_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call returns a new instance; nothing is shared between calls.
     */
    public static FacebookMessage_ getInstance_(Context context) {
        return new FacebookMessage_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        settings = new PanicButtonSettings_(context_);
        body = resources_.getString(R.string.pref_facebook_message_default);
        footer = resources_.getString(R.string.text_facebook_message_footer);
        conversionService = ConversionService_.getInstance_(context_);
        shortener = BitlyUrlShortener_.getInstance_(context_);
        context = context_;
        afterInjection();
    }

    /**
     * Re-wires everything against the new Context, reloading strings and settings and re-reading
     * the premium flag.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
