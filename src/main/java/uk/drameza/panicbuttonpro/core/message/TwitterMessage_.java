/*
 * Concrete TwitterMessage wired from a Context. init_ loads the header and footer strings and sets
 * settings, the conversion service and the shortener, then calls afterInjection(), which needs
 * them set.
 */
package uk.drameza.panicbuttonpro.core.message;

import android.content.Context;
import android.content.res.Resources;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.ConversionService_;
import uk.drameza.panicbuttonpro.extensions.BitlyUrlShortener_;

public final class TwitterMessage_
    extends TwitterMessage
{

    private Context context_;

    private TwitterMessage_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call creates a separate instance.
     */
    public static TwitterMessage_ getInstance_(Context context) {
        return new TwitterMessage_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        settings = new PanicButtonSettings_(context_);
        header = resources_.getString(R.string.pref_twitter_message_default);
        footer = resources_.getString(R.string.text_twitter_message_footer);
        conversionService = ConversionService_.getInstance_(context_);
        shortener = BitlyUrlShortener_.getInstance_(context_);
        context = context_;
        afterInjection();
    }

    /**
     * Re-wires against the new Context, reloading the header, footer and premium flag.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
