/*
 * Keeps a foreground service watching the connection to the BLE panic button whose address is
 * stored in settings. Each start command, and each time Bluetooth turns on, restarts monitoring.
 * Monitoring subscribes to connection-state changes and shows the status notification. If the
 * button is disconnected and auto-connect is enabled, it also asks the adapter to connect, with
 * this service as listener. Once connected, a verification message is sent, and only after it
 * succeeds are notifications set up; every notification then reports a panic-start event through
 * the adapter.
 */
package uk.drameza.panicbuttonpro.wearables.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.Log;

import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.RxBleDevice;

import de.greenrobot.event.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import uk.drameza.panicbutton.wearables.api.Event;
import uk.drameza.panicbutton.wearables.api.WearableEvent;
import uk.drameza.panicbuttonpro.util.HexString;
import uk.drameza.panicbuttonpro.wearables.ble.api.BleConnectionListener;
import uk.drameza.panicbuttonpro.wearables.ble.messages.NotificationMessage;
import uk.drameza.panicbuttonpro.wearables.ble.messages.VerificationMessage;

public class BleForegroundService extends Service implements BleConnectionListener {

    private static final String TAG = "BleForegroundSrv";

    protected BleButtonSettings_ bleButtonSettings;
    protected BleButtonNotifications bleButtonNotifications;
    protected uk.drameza.panicbuttonpro.wearables.ble.api.BleButtonAdapter bleButtonAdapter;

    protected final IBinder binder = new LocalBinder();

    protected String address;

    /**
     * Held so that a repeat of startConnectionMonitoring, or onDestroy, can cancel the previous
     * state stream.
     */
    private Subscription connectionStateSubscription;

    @Override
    public void onCreate() {
        super.onCreate();
        bleButtonSettings = new BleButtonSettings_(this);
        bleButtonNotifications = BleButtonNotifications_.getInstance_(this);
        bleButtonAdapter = BleButtonAdapter_.getInstance_(this);
        // Registered here and unregistered in onDestroy, so Bluetooth on/off broadcasts are
        // handled only while the service exists.
        registerReceiver(bluetoothReceiver, bluetoothFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(bluetoothReceiver);
        if (connectionStateSubscription != null) {
            connectionStateSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        address = bleButtonSettings.address().get();
        Log.d(TAG, String.format("onStartCommand(address=%s)", address));

        // With no stored address there is nothing to monitor, so the service stops itself instead
        // of going to the foreground.
        if (TextUtils.isEmpty(address)) {
            stopSelf();
        } else {
            startConnectionMonitoring();
        }
        // START_STICKY_COMPATIBILITY lets the system recreate the service after it is killed,
        // without a guarantee that onStartCommand runs again.
        return START_STICKY_COMPATIBILITY;
    }

    private void startConnectionMonitoring() {
        RxBleDevice bleDevice = bleButtonAdapter.getBleDevice(address);
        // State changes arrive on the main thread, so onConnectionStateChange can update the
        // notification and EventBus directly. A rerun replaces the earlier subscription.
        if (connectionStateSubscription != null) {
            connectionStateSubscription.unsubscribe();
        }
        connectionStateSubscription = bleDevice.observeConnectionStateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConnectionStateChange);

        // Promotes the service to the foreground with a notification built from the device's
        // current state; later changes replace it through onConnectionStateChange.
        startForeground(BleButtonNotifications.BUTTON_STATUS_NOTIFICATION_ID, bleButtonNotifications.get(bleDevice.getConnectionState(), address));

        // Connects only when disconnected and auto-connect is on; passing this as listener means
        // onConnected drives the verification step.
        if (bleDevice.getConnectionState().equals(RxBleConnection.RxBleConnectionState.DISCONNECTED)
                && bleButtonSettings.autoConnect().get())
            bleButtonAdapter.connect(address, true, this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Returned from onBind so a client in the same process can call this service instance
     * directly.
     */
    public class LocalBinder extends Binder {
        public BleForegroundService getService() {
            return BleForegroundService.this;
        }
    }

    private final IntentFilter bluetoothFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "Bluetooth state changed!");
            final String action = intent.getAction();

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra defaults to STATE_OFF, which, like every state other than
                // STATE_ON, is ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                Log.d(TAG, "Bluetooth state " + state);

                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        // Turning Bluetooth back on reruns monitoring, replacing the old
                        // subscription and possibly reconnecting.
                        startConnectionMonitoring();
                        break;
                }
            }
        }
    };

    private void sendVerificationMessage() {
        Log.d(TAG, "Sending app verification message...");
        // Notification setup is chained inside the success callback, so it is never attempted
        // before verification succeeds.
        bleButtonAdapter.send(new VerificationMessage(), value -> {
            Log.d(TAG, "Application verification success");
            setupNotifications();
        });
    }

    private void setupNotifications() {
        Log.d(TAG, "Setting up notifications...");
        // The callback runs once per received value; the payload is only logged and passed on, not
        // checked.
        bleButtonAdapter.send(new NotificationMessage(), value -> {
            Log.d(TAG, String.format("Notification received %s", HexString.bytesToHex(value)));
            onNotificationReceived(value);
        });
    }

    @UiThread
    protected void onNotificationReceived(byte[] value) {
        Log.d(TAG, String.format("onNotificationReceived(%s)", HexString.bytesToHex(value)));
        // Every notification becomes a panic-start event with no extra data, whatever its bytes;
        // the method is protected so subclasses may override it.
        bleButtonAdapter.receive(new WearableEvent(Event.EVENT_PANIC_START, null));
    }

    @Override
    public void onConnected(RxBleConnection rxBleConnection) {
        Log.d(TAG, "Ble connected");
        sendVerificationMessage();
    }

    @Override
    public void onConnectionStateChange(RxBleConnection.RxBleConnectionState rxBleConnectionState) {
        Log.d(TAG, "Ble connection state changed to :" + rxBleConnectionState.name());
        // Posting the raw state enum lets any EventBus subscriber for that type react to
        // connection changes.
        EventBus.getDefault().post(rxBleConnectionState);
        bleButtonNotifications.show(rxBleConnectionState, address);
    }

    @Override
    public void onBleFailure(Throwable e) {
        // Appending "" turns a null exception message into the text null before logging.
        Log.e(TAG, e.getMessage() + "");
    }

}
