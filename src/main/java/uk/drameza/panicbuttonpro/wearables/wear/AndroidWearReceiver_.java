/*
 * Gives AndroidWearReceiver its adapter and translator singletons before its own onCreate runs,
 * and builds intents that start this service class.
 */
package uk.drameza.panicbuttonpro.wearables.wear;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class AndroidWearReceiver_
    extends AndroidWearReceiver
{


    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void init_() {
        adapter = AndroidWearAdapter_.getInstance_(this);
        translator = AndroidWearTranslator_.getInstance_(this);
    }

    @Override
    public void onCreate() {
        // Must come before super.onCreate, so the parent's onCreate already finds the adapter and
        // translator set.
        init_();
        super.onCreate();
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, AndroidWearReceiver_.class);
        }

    }

}
