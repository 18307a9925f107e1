/*
 * Boot-completed receiver that starts BleForegroundService as a foreground service when the button
 * repository holds a stored button, and otherwise does nothing.
 */
package uk.drameza.panicbuttonpro.wearables.ble;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.ReceiverAction;
import org.androidannotations.api.support.content.AbstractBroadcastReceiver;

import uk.drameza.panicbuttonpro.repository.BleButtonRepository;
import uk.drameza.panicbuttonpro.repository.BleButtonRepositoryImpl;

@EReceiver
public class BleServiceStarter extends AbstractBroadcastReceiver {
    private static final String TAG = "BleServiceStarter";

    /**
     * Filled in by the generated subclass BleServiceStarter_ before onBootComplete runs.
     */
    @Bean(BleButtonRepositoryImpl.class)
    BleButtonRepository bleButtonRepository;


    @ReceiverAction(actions = Intent.ACTION_BOOT_COMPLETED)
    void onBootComplete(Context context) {
        // We start the BleForegroundService only if there is a BLE Button registered on the device.
        Log.d(TAG, "onBootComplete().");
        if (bleButtonRepository.get() != null) {
            Log.d(TAG, "Starting BleForegroundService...");
            // ContextCompat uses startForegroundService on newer platforms and startService on
            // older ones; the service then calls startForeground once it has a stored address.
            ContextCompat.startForegroundService(context, new Intent(context, BleForegroundService.class));
        }
    }


}
