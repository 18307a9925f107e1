/*
 * Creates a fresh PebbleTranslator on every getInstance_ call and keeps the context it is given.
 * rebind swaps that context and runs the empty init_ again.
 */
package uk.drameza.panicbuttonpro.wearables.pebble;

import android.content.Context;

public final class PebbleTranslator_
    extends PebbleTranslator
{

    private Context context_;

    private PebbleTranslator_(Context context) {
        context_ = context;
        init_();
    }

    public static PebbleTranslator_ getInstance_(Context context) {
        return new PebbleTranslator_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
