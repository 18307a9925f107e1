/*
 * Keeps one shared FlurryEventsLogger. The first getInstance_ call creates it on the application
 * context and loads the Flurry key from resources, and every later call returns that same object.
 */
package uk.drameza.panicbuttonpro.log;

import android.content.Context;
import android.content.res.Resources;

import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.R;

public final class FlurryEventsLogger_
    extends FlurryEventsLogger
{

    private Context context_;
    private static FlurryEventsLogger_ instance_;

    private FlurryEventsLogger_(Context context) {
        context_ = context;
    }

    public static FlurryEventsLogger_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is cleared while the singleton is built and put
            // back afterwards, so construction runs with no notifier set.
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // The static instance holds the application context, not the caller's, so it never
            // keeps a short-lived Activity alive.
            instance_ = new FlurryEventsLogger_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        key = resources_.getString(R.string.flurry_application_key);
    }

}
