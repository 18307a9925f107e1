/*
 * Supplies a lazily created single instance bound to the application context, with its
 * NotificationManager and context filled in before first use.
 */
package uk.drameza.panicbuttonpro.wearables.ble;

import android.app.NotificationManager;
import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BleButtonNotifications_
    extends BleButtonNotifications
{

    private static BleButtonNotifications_ instance_;
    private Context context_;

    private BleButtonNotifications_(Context context) {
        context_ = context;
    }

    public static BleButtonNotifications_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new BleButtonNotifications_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
        // Both fields must be set here: show, hide and channel setup read the manager, and get
        // reads the context.
        notificationManager = ((NotificationManager) context_.getSystemService(Context.NOTIFICATION_SERVICE));
        context = context_;
    }

}
