/*
 * Sends analytics events: facebook() activates Facebook app-event logging under the configured app
 * ID, and trackScreen records a Google Analytics screen view.
 */
package uk.drameza.panicbuttonpro.util;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import uk.drameza.panicbuttonpro.R;

@EBean(scope = EBean.Scope.Singleton)
public class TrackTool {
    private static final String TAG = "TrackTool";
    @RootContext
    protected Context context;

    public void facebook() {
        AppEventsLogger.activateApp(context.getApplicationContext(), context.getString(R.string.facebook_app_id));
    }

    public void trackScreen(final String screen) {
        // The tracker is looked up by the configured property ID on each call.
        final Tracker tracker = GoogleAnalytics.getInstance(context).getTracker(context
                .getString
                (R.string
                        .google_analytics_id));
        // Setting the screen-name field on the tracker keeps it for later hits sent through that
        // same tracker.
        tracker.set("&cd", screen);
        tracker.send(MapBuilder.createAppView().build());
    }
}
