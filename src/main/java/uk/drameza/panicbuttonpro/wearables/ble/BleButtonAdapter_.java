/*
 * Supplies a lazily created single instance of the adapter, bound to the application context
 * instead of the caller's, and injects that context before running the adapter's init.
 */
package uk.drameza.panicbuttonpro.wearables.ble;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BleButtonAdapter_
    extends BleButtonAdapter
{

    private static BleButtonAdapter_ instance_;
    private Context context_;

    private BleButtonAdapter_(Context context) {
        context_ = context;
    }

    public static BleButtonAdapter_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new BleButtonAdapter_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
        // context must be set before init, which builds the BLE client from it.
        context = context_;
        init();
    }

}
