/*
 * Builds and posts the single ongoing status notification for the Bluetooth button, whose text
 * shows the connection state. get creates the notification channel on Android O and later if
 * absent, builds the notification builder once, and on each call updates the ongoing flags and
 * status text before building. show posts it under a fixed ID, so each call replaces the previous
 * one, and hide removes the app's notifications.
 */
package uk.drameza.panicbuttonpro.wearables.ble;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.polidea.rxandroidble.RxBleConnection;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SystemService;

import uk.drameza.panicbuttonpro.R;

@EBean(scope = EBean.Scope.Singleton)
public class BleButtonNotifications {

    public static final int BUTTON_STATUS_NOTIFICATION_ID = 50;
    private static final String NOTIFICATION_CHANNEL_ID = "panicbutton-channel-id";
    private static final String NOTIFICATION_CHANNEL_DESCRIPTION = "Panic Button Notifications";
    @SystemService
    protected NotificationManager notificationManager;
    @RootContext
    protected Context context;
    private NotificationCompat.Builder notificationBuilder;

    public void show(RxBleConnection.RxBleConnectionState connectionState, String address) {
        notificationManager.notify(BUTTON_STATUS_NOTIFICATION_ID, get(connectionState, address));
    }

    public Notification get(RxBleConnection.RxBleConnectionState connectionState, String address) {

        buildAndConfigureNotificationChannel();

        // The builder is made once, so title, icon and the tap intent, including its address, come
        // from the first call; later calls change only the lines below.
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setContentTitle(context.getString(R.string.ble_button_name));
            notificationBuilder.setSmallIcon(R.drawable.ic_ble_button_36dp);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
            notificationBuilder.setPriority(Notification.PRIORITY_MIN);
            notificationBuilder.setContentIntent(getShowDeviceIntent(address));
        }

        notificationBuilder.setOngoing(true);
        notificationBuilder.setOnlyAlertOnce(true);
        // The state name is lower-cased into the status string, for example CONNECTED becomes
        // "connected".
        notificationBuilder.setContentText(String.format(context.getString(R.string.ble_connection_status),
                connectionState.name().toLowerCase()));

        return notificationBuilder.build();
    }

    public void hide() {
        // Cancels every notification posted by this app, not only the status one.
        notificationManager.cancelAll();
    }

    private void buildAndConfigureNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = notificationManager.getNotificationChannel
                    (NOTIFICATION_CHANNEL_ID);

            // Creating only when absent avoids rebuilding the channel on every call; on Android O
            // and later the channel's importance, not the builder's priority, decides how the
            // notification is shown.
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        NOTIFICATION_CHANNEL_DESCRIPTION, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setLightColor(context.getColor(R.color.com_recognos_rpb_neutral_color));
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    @NonNull
    private PendingIntent getShowDeviceIntent(String address) {

        Intent showIntent = new Intent();
        showIntent.setAction(BleButtonAdapter.WEARABLE_ACTION_BLE_STATUS);
        showIntent.putExtra(BleButtonAdapter.WEARABLE_EXTRA_ADDRESS, address);
        showIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // The request code is the current time cast to int, so PendingIntents made at different
        // times stay distinct.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), showIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
