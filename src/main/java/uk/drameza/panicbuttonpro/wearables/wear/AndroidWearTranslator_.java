/*
 * Creates translators for injection. getInstance_ builds a new translator on every call and caches
 * nothing. The stored context is replaced by rebind, but init_ does nothing with it.
 */
package uk.drameza.panicbuttonpro.wearables.wear;

import android.content.Context;

public final class AndroidWearTranslator_ extends AndroidWearTranslator {

    private Context context_;

    private AndroidWearTranslator_(Context context) {
        context_ = context;
        init_();
    }

    public static AndroidWearTranslator_ getInstance_(Context context) {
        return new AndroidWearTranslator_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
