/*
 * Manages one Bluetooth Low Energy panic button through RxAndroidBle: it scans for devices,
 * connects to one by MAC address, and reads, writes or subscribes to characteristics, delivering
 * results on the Android main thread. scan and connect keep their subscriptions in fields that
 * clear themselves on unsubscribe, which is how isScanning and disconnect know the state.
 * send(BleMessage) needs the connection stored by connect's success callback and reports errors to
 * the connection listener. App events going to the button become acknowledge or cancel writes,
 * while events from the button are wrapped in an intent and started as a service in this package.
 */
package uk.drameza.panicbuttonpro.wearables.ble;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.RxBleDevice;
import com.polidea.rxandroidble.scan.ScanSettings;

import java.util.UUID;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import uk.drameza.panicbutton.wearables.api.Event;
import uk.drameza.panicbuttonpro.util.HexString;
import uk.drameza.panicbuttonpro.wearables.ble.api.BleConnectionListener;
import uk.drameza.panicbuttonpro.wearables.ble.api.BleMessageResult;
import uk.drameza.panicbuttonpro.wearables.ble.api.BleScanListener;
import uk.drameza.panicbuttonpro.wearables.ble.messages.BleCharacteristics;
import uk.drameza.panicbuttonpro.wearables.ble.messages.BleMessage;
import uk.drameza.panicbuttonpro.wearables.ble.messages.ConfirmationWriteMessage;

@EBean(scope = EBean.Scope.Singleton)
public class BleButtonAdapter implements uk.drameza.panicbuttonpro.wearables.ble.api.BleButtonAdapter {
    private static final String TAG = "BleButtonService";

    /**
     * Request code for the PendingIntent built in receive; reusing one code with
     * FLAG_UPDATE_CURRENT means each event updates the extras of one shared PendingIntent instead
     * of creating new ones.
     */
    public static int BLE_SERVICE_REQUEST_CODE = 115;
    public static int BLE_ACTIVITY_REQUEST_CODE = 116;

    @RootContext
    protected Context context;
    private RxBleClient rxBleClient;
    private RxBleDevice rxBleDevice;
    private RxBleConnection rxBleConnection;
    private Subscription scanSubscription;
    private Subscription connectionSubscription = null;
    private BleScanListener bleScanListener;
    private BleConnectionListener bleConnectionListener;

    @AfterInject
    protected void init() {
        // Needs context already injected; every scan, device lookup and connection goes through
        // this client.
        rxBleClient = RxBleClient.create(context);
    }

    @Override
    public void scan(final BleScanListener bleScanListener) {
        Log.d(TAG, "Start scanning for Ble devices..");

        this.bleScanListener = bleScanListener;

        bleScanListener.onScanStart();

        scanSubscription = rxBleClient
                .scanBleDevices(new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .build()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> scanSubscription = null)
                .subscribe(result -> bleScanListener.onRxBleDeviceFound(result.getBleDevice()), bleScanListener
                        ::onBleFailure);
    }

    @Override
    public void stopScan() {
        Log.d(TAG, "Stop scanning.");

        // The check makes a second stopScan, or one with no scan started, do nothing and skip
        // onScanStop.
        if (isScanning()) {
            scanSubscription.unsubscribe();
            bleScanListener.onScanStop();
        }
    }

    @Override
    public boolean isScanning() {
        return scanSubscription != null;
    }

    @Override
    public RxBleDevice getBleDevice(String macAddress) {
        // The cached device is returned only while it has the asked address.
        if (rxBleDevice != null && rxBleDevice.getMacAddress().equals(macAddress)) {
            return rxBleDevice;
        } else {
            return rxBleClient.getBleDevice(macAddress);
        }
    }

    @Override
    public void connect(String macAddress, boolean auto, final BleConnectionListener bleConnectionListener) {
        this.bleConnectionListener = bleConnectionListener;

        // Cached so isConnected, the disconnect log and later getBleDevice calls for the same
        // address use this device.
        rxBleDevice = getBleDevice(macAddress);

        connectionSubscription = rxBleDevice
                .establishConnection(auto)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> connectionSubscription = null)
                .subscribe(rxBleConnection -> {
                    // Stored for send; until this callback runs, send has no connection to use.
                    this.rxBleConnection = rxBleConnection;
                    bleConnectionListener.onConnected(this.rxBleConnection);
                }, bleConnectionListener::onBleFailure);
    }

    @Override
    public void send(BleMessage msg, final BleMessageResult result) {
        // The payload must hold a UUID under the key "uuid", and WRITE messages also a byte array
        // under "value".
        UUID uuid = (UUID) msg
                .getPayload()
                .get("uuid");

        switch (msg.getType()) {
            case READ:

                rxBleConnection
                        .readCharacteristic(uuid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result::onMessageResult, bleConnectionListener::onBleFailure);

                break;
            case WRITE:

                rxBleConnection
                        .writeCharacteristic(uuid, (byte[]) msg
                                .getPayload()
                                .get("value"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result::onMessageResult, bleConnectionListener::onBleFailure);

                break;
            case NOTIFY:

                rxBleConnection
                        .setupNotification(uuid)
                        .flatMap(notificationObservable -> notificationObservable)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result::onMessageResult, bleConnectionListener::onBleFailure);
                break;
        }
    }

    @Override
    public boolean isConnected() {
        // Checks only the device from the last connect, so it reports false before any connect.
        return rxBleDevice != null && rxBleDevice.getConnectionState().equals(RxBleConnection
                .RxBleConnectionState.CONNECTED);
    }

    @Override
    public void send(Event event) {
        Log.d(TAG, event.toString());

        // Locating is acknowledged to the button; sent, failed and warning alerts reset it; any
        // other event name is only logged.
        switch (event.getName()) {
            case Event.EVENT_LOCATING:
                sendAcknowledge();
                break;
            case Event.EVENT_ALERT_SENT:
            case Event.EVENT_ALERT_FAILED:
            case Event.EVENT_ALERT_WARNING:
                sendCancel();
                break;
        }
    }

    @Override
    public void receive(Event event) {
        Log.d(TAG, "Received Event " + event.getName());

        // isEnabled in this class returns true, so the intent is sent unless a subclass overrides
        // it.
        if (isEnabled()) {
            Intent intent = getEventIntent(event);

            PendingIntent pendingIntent = PendingIntent
                    .getService(context, BLE_SERVICE_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Connection to Ble is disabled.");
        }
    }

    @Override
    public void reset() {
        // Resetting writes the same cancel value used after alerts finish.
        sendCancel();
    }

    @Override
    public void disconnect() {
        Log.d(TAG, String.format("Disconnecting from device %s", rxBleDevice != null ? rxBleDevice
                .getMacAddress() : "NA"));

        // Unsubscribing fires the doOnUnsubscribe hook, which nulls the field, so a second
        // disconnect only logs.
        if (connectionSubscription != null) {
            connectionSubscription.unsubscribe();
        } else {
            Log.d(TAG, "Connection subscription is null!");
        }
    }

    private void sendAcknowledge() {
        // The response bytes are only logged as hex.
        send(new ConfirmationWriteMessage(BleCharacteristics.ACKNOWLEDGE_BUTTON_PRESS_VALUE),
                (bytes -> Log.d(TAG, "Acknowledge response:" + HexString.bytesToHex(bytes))));
    }

    private void sendCancel() {
        Log.d(TAG, "Canceling the press event...(i.e. resetting the button to unpressed stated)");

        send(new ConfirmationWriteMessage(BleCharacteristics.CANCEL_BUTTON_PRESS_VALUE), (bytes -> Log.d(TAG,
                "Cancel response:" + HexString.bytesToHex(bytes))));
    }

    @NonNull
    private Intent getEventIntent(Event event) {
        Intent intent = new Intent();
        intent.setAction(WEARABLE_ACTION_BLE_EVENT);
        // Limits delivery to components of this app's package.
        intent.setPackage(context.getPackageName());
        intent.putExtra(WEARABLE_EXTRA_EVENT, event);
        return intent;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
