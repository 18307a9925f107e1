/*
 * Holds one lazily created TrackTool_ built on the application context rather than an activity, so
 * the first caller decides the context.
 */
package uk.drameza.panicbuttonpro.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrackTool_ extends TrackTool {

    private static TrackTool_ instance_;
    private Context context_;

    private TrackTool_(Context context) {
        context_ = context;
    }

    public static TrackTool_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view notifier is set to null while the bean is built and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier =
                    OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TrackTool_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

}
