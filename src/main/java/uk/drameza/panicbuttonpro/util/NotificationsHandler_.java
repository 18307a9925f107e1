/*
 * Fills NotificationsHandler's injected fields: init_ reads the publisher URL from resources,
 * fetches the NotificationManager and stores the context.
 */
package uk.drameza.panicbuttonpro.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;

import uk.drameza.panicbuttonpro.R;

public final class NotificationsHandler_ extends NotificationsHandler {

    private Context context_;

    private NotificationsHandler_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new instance on every call, and nothing is cached.
     */
    public static NotificationsHandler_ getInstance_(Context context) {
        return new NotificationsHandler_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        publisherURL = resources_.getString(R.string.publisher_playstore_url);
        notificationManager = ((NotificationManager) context_.getSystemService(Context.NOTIFICATION_SERVICE));
        context = context_;
    }

    /**
     * Swaps in another context and refills all three fields from it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
