/*
 * Holds one process-wide adapter and runs its two background methods on BackgroundExecutor.
 * getInstance_ builds the instance on the first call, fills in settings, translator and context,
 * and then calls init, which starts the Google API connection. The overrides queue the superclass
 * send with a 500 ms delay and the superclass disconnect with a 2000 ms delay.
 */
package uk.drameza.panicbuttonpro.wearables.wear;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbutton.wearables.api.Event;

public final class AndroidWearAdapter_ extends AndroidWearAdapter {

    private static AndroidWearAdapter_ instance_;
    private Context context_;

    private AndroidWearAdapter_(Context context) {
        context_ = context;
    }

    public static AndroidWearAdapter_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared during construction and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context, so the singleton does not hold on to the context of
            // the caller that created it.
            instance_ = new AndroidWearAdapter_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Fields must be set before init(), because init builds the GoogleApiClient from context.
     */
    private void init_() {
        androidWearSettings = new AndroidWearSettings_(context_);
        translator = AndroidWearTranslator_.getInstance_(context_);
        context = context_;
        init();
    }

    @Override
    protected void sendInBackground(final Event event) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("",500, "") {

            @Override
            public void execute() {
                try {
                    AndroidWearAdapter_.super.sendInBackground(event);
                } catch (Throwable e) {
                    // Any failure in the task goes to the thread's default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void disconnectInBackground() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("",2000, "") {

            @Override
            public void execute() {
                try {
                    AndroidWearAdapter_.super.disconnectInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
