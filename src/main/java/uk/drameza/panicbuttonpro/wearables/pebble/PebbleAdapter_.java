/*
 * Supplies the single PebbleAdapter instance. The first getInstance_ call builds it on the
 * application context and injects settings, translator and context before running init. Later
 * calls return the same object.
 */
package uk.drameza.panicbuttonpro.wearables.pebble;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PebbleAdapter_
    extends PebbleAdapter
{

    private static PebbleAdapter_ instance_;
    private Context context_;

    private PebbleAdapter_(Context context) {
        context_ = context;
    }

    public static PebbleAdapter_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PebbleAdapter_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        pebbleSettings = new PebbleSettings_(context_);
        translator = PebbleTranslator_.getInstance_(context_);
        // context must be set before init(), which passes it to every PebbleKit registration.
        context = context_;
        init();
    }

}
