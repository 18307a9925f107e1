/*
 * Posts the app's status notifications: purchase, panic-sending progress and outcome,
 * location-sending outcome, and an action-required prompt built from a caller's intent. Each
 * public method first calls buildAndConfigureNotificationChannel so the shared channel exists on
 * API 26+, then builds a NotificationCompat notification on that channel and posts it under a
 * fixed ID. The IDs decide replacement: startProgressNotification, panicSentNotification and
 * stopProgressNotification all post under PANIC_NOTIFICATION_ID, so a later call replaces the
 * earlier notification in place. Most notifications open the app's launcher activity through
 * getActivityIntent, while the purchase one opens the publisher URL instead.
 */
package uk.drameza.panicbuttonpro.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.res.StringRes;

import uk.drameza.panicbuttonpro.R;

/**
 * The annotated fields stay null on a plain instance. NotificationsHandler_ fills them in init_,
 * so obtain instances through NotificationsHandler_.getInstance_.
 */
@EBean
public class NotificationsHandler {

    /**
     * IDs step by 10: purchase is 10, panic is 20, location is 30 and action required is 40.
     * Posting with an ID that is already showing replaces that notification rather than adding a
     * second one.
     */
    public static final int PURCHASE_NOTIFICATION_ID = 10;
    public static final int PANIC_NOTIFICATION_ID = 20;
    public static final int LOCATION_NOTIFICATION_ID = PANIC_NOTIFICATION_ID + 10;
    /**
     * Intent extra keys that showActionRequiredNotification reads for the title and the body text.
     */
    public static final String EXTRA_ACTION_TITLE = "extra_action_title";
    public static final String EXTRA_ACTION_TEXT = "extra_action_text";
    private static final int ACTION_REQUIRED_NOTIFICATION_ID = LOCATION_NOTIFICATION_ID + 10;

    @RootContext
    protected Context context;

    @SystemService
    protected NotificationManager notificationManager;

    @StringRes(R.string.publisher_playstore_url)
    protected String publisherURL;

    /**
     * On API 26+ this is the channel name the user sees in system settings, and the ID below is
     * the one every builder here references.
     */
    private static final String NOTIFICATION_CHANNEL_DESCRIPTION = "Panic Button Notifications";
    private static final String NOTIFICATION_CHANNEL_ID = "panicbutton-channel-id";

    // Notification that is display upon app purchase.  Note, this will launch the play store
    // to send the user to a different app.
    public void sendPurchaseNotification() {

        buildAndConfigureNotificationChannel();

        // ACTION_VIEW on the publisher URL lets the system choose which app opens the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(publisherURL));
        // With flags 0, an equal PendingIntent that already exists is reused unchanged.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        // Auto-cancel removes the notification when the user taps it.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_panicbutton)
                        .setContentTitle(context.getString(R.string.notification_purchased_title))
                        .setContentText(context.getString(R.string.notification_purchase_text))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        notificationManager.notify(PURCHASE_NOTIFICATION_ID, builder.build());
    }

    public void panicSentNotification() {

        buildAndConfigureNotificationChannel();

        // On API 26+ the channel's settings govern sound, so the sound set on the builder mainly
        // matters on older versions.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_panicbutton)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(context.getString(R.string.notification_panic_sent_text))
                        .setContentIntent(getActivityIntent())
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setAutoCancel(true);

        // This uses the same ID as the progress notification, so it replaces any progress
        // notification still showing.
        notificationManager.notify(PANIC_NOTIFICATION_ID, builder.build());
    }

    public void locationSentNotification(boolean success) {

        buildAndConfigureNotificationChannel();

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

        // The tap intent, sound and auto-cancel are shared by both outcomes. The success flag then
        // picks only the icon, title, text and ticker.
        builder.setContentIntent(getActivityIntent())
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);

        if (success) {
            builder.setSmallIcon(R.drawable.ic_stat_progress_done)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.notification_location_sent_text))
                    .setTicker(context.getString(R.string.notification_location_sent_title));
        } else {
            builder.setSmallIcon(R.drawable.ic_stat_info)
                    .setContentTitle(context.getString(R.string.notification_location_failed_title))
                    .setContentText(context.getString(R.string.notification_location_failed_text))
                    .setTicker(context.getString(R.string.notification_location_failed_title));
        }

        notificationManager.notify(LOCATION_NOTIFICATION_ID, builder.build());
    }

    public void startProgressNotification() {

        buildAndConfigureNotificationChannel();

        // setProgress(0, 0, true) asks for an indeterminate bar, so no max or current value is
        // needed. stopProgressNotification later posts under the same ID to replace it.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_progress_animation)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(context.getString(R.string.notification_panic_progress_text))
                        .setProgress(0, 0, true)
                        .setTicker(context.getString(R.string.notification_panic_progress_title))
                        .setContentIntent(getActivityIntent())
                        .setAutoCancel(true);

        notificationManager.notify(PANIC_NOTIFICATION_ID, builder.build());
    }

    /**
     * Creates the shared channel on API 26+, where a notification posted without a valid channel
     * is not shown. The channel is configured only when getNotificationChannel returns null, so
     * changing the importance, light or vibration here has no effect once the channel exists.
     */
    private void buildAndConfigureNotificationChannel(){

        // Only need NotificationChannel for API 26+
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O){
            NotificationChannel channel =
                    notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
            if (channel == null) {
                channel = new NotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        NOTIFICATION_CHANNEL_DESCRIPTION,
                        NotificationManager.IMPORTANCE_HIGH
                );

                // Context.getColor(int) needs API 23, which the surrounding version check already
                // covers.
                channel.setLightColor(context.getColor(R.color.com_recognos_rpb_neutral_color));
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Replaces the progress notification under PANIC_NOTIFICATION_ID with a success or failure
     * result.
     */
    public void stopProgressNotification(boolean success) {

        buildAndConfigureNotificationChannel();

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

        // setProgress(0, 0, false) removes the progress bar left by startProgressNotification.
        builder.setProgress(0, 0, false).setContentIntent(getActivityIntent())
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);

        if (success) {
            builder.setSmallIcon(R.drawable.ic_stat_progress_done)
                    .setContentTitle(context.getString(R.string.notification_panic_sent_title))
                    .setContentText(context.getString(R.string.notification_panic_sent_text))
                    .setTicker(context.getString(R.string.notification_panic_sent_title));
        } else {
            builder.setSmallIcon(R.drawable.ic_stat_info)
                    .setContentTitle(context.getString(R.string.notification_panic_failed_title))
                    .setContentText(context.getString(R.string.notification_panic_failed_text))
                    .setTicker(context.getString(R.string.notification_panic_failed_title));
        }

        notificationManager.notify(PANIC_NOTIFICATION_ID, builder.build());
    }

    /**
     * Show action required notification
     *
     * @param intent     extended intent
     * @param autoCancel on/off auto cancel property
     */
    public void showActionRequiredNotification(Intent intent, boolean autoCancel) {

        buildAndConfigureNotificationChannel();

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

        // Both values come from the intent's extras, and either is null if the caller did not set
        // it.
        String title = intent.getStringExtra(EXTRA_ACTION_TITLE);
        String text = intent.getStringExtra(EXTRA_ACTION_TEXT);

        // The caller's own intent is launched on tap. Request code 0 with FLAG_UPDATE_CURRENT
        // means a matching existing PendingIntent takes this intent's extras. autoCancel is left
        // to the caller, so a prompt can stay until it is handled.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.drawable.ic_stat_panicbutton)
                .setContentTitle(title).setContentText(text).setTicker(title).setAutoCancel(autoCancel);

        // ID 40 lets this notification sit beside the panic and location ones, while replacing any
        // earlier action-required notification.
        notificationManager.notify(ACTION_REQUIRED_NOTIFICATION_ID, builder.build());
    }


    /**
     * Opens this app's launcher activity. FLAG_UPDATE_CURRENT reuses any matching PendingIntent, so
     * notifications already showing still open the app.
     */
    protected PendingIntent getActivityIntent() {
        // The launcher intent for this package is looked up again on every call.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setFlags overwrites any flags the launcher intent carried, leaving NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
