/*
 * Subclass that fills the inherited context field from the Context passed to its factory; each
 * getInstance_ call builds a new instance.
 */
package uk.drameza.panicbuttonpro.extensions;

import android.content.Context;

public final class BitlyUrlShortener_
    extends BitlyUrlShortener
{

    private Context context_;

    private BitlyUrlShortener_(Context context) {
        context_ = context;
        init_();
    }

    public static BitlyUrlShortener_ getInstance_(Context context) {
        return new BitlyUrlShortener_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Swaps in another Context and copies it into the inherited field again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
