package uk.drameza.panicbuttonpro.wearables.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import uk.drameza.panicbuttonpro.wearables.ble.messages.BleCharacteristics;

/**
 * Test stand-in for the BLE panic button, played through Robolectric's Bluetooth shadows: it
 * advertises its name, takes a GATT connection, answers the battery read, keeps every value
 * written to it and notifies a press.
 */
class BleButtonStandIn {

    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");

    final String address;
    final Characteristic stealth = new Characteristic(BleCharacteristics.CHAR_STEALTH_MODE_CONFIGURATION);
    final Characteristic detection = new Characteristic(BleCharacteristics.CHAR_DETECTION_CONFIG);
    final Characteristic confirmation = new Characteristic(BleCharacteristics.CHAR_ACKNOWLEDGE_OR_CANCEL_BUTTON_PRESS);
    final Characteristic verification = new Characteristic(BleCharacteristics.CHAR_APP_VERIFICATION);
    final Characteristic press = new Characteristic(BleCharacteristics.CHAR_DETECTION_NOTIFY);
    final Characteristic battery = new Characteristic(BleCharacteristics.CHAR_BATTERY_LEVEL);

    private final BluetoothDevice device;
    private volatile BluetoothGatt gatt;

    BleButtonStandIn(String address, String name, int batteryLevel) {
        this.address = address;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        battery.hold(new byte[]{(byte) batteryLevel});

        BluetoothGattService vendor = new BluetoothGattService(BleCharacteristics.SERVICE_VSN_SIMPLE_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (Characteristic characteristic : new Characteristic[]{stealth, detection, confirmation, verification, press}) {
            vendor.addCharacteristic(characteristic);
        }
        press.addDescriptor(new BluetoothGattDescriptor(BleCharacteristics.CLIENT_CHARACTERISTIC_CONFIGURATION,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService batteryService = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        batteryService.addCharacteristic(battery);

        shadowOf(device).setGattConnectionInterceptor(newGatt -> {
            shadowOf(newGatt).addDiscoverableService(vendor);
            shadowOf(newGatt).addDiscoverableService(batteryService);
            shadowOf(newGatt).allowCharacteristicNotification(press);
            gatt = newGatt;
        });
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -40, 0L));
    }

    /** True once the phone has asked for a GATT connection. */
    boolean isAsked() {
        return gatt != null;
    }

    /**
     * The button answers the phone's connection request. The new state and the connection reach
     * the app's main thread as two messages; the main looper is left alone until both wait there,
     * so they are handled in one pass, as when the link comes up at once (the device screen reads
     * the battery through the connection 200 ms after the state arrives).
     */
    void acceptConnection() throws InterruptedException {
        shadowOf(gatt).notifyConnection(address);
        ShadowPausedMessageQueue mainQueue = Shadow.extract(Looper.getMainLooper().getQueue());
        long end = System.currentTimeMillis() + 5000;
        while (mainQueue.internalGetSize() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** True once the phone has turned on the press notifications. */
    boolean isListening() {
        return press.getDescriptor(BleCharacteristics.CLIENT_CHARACTERISTIC_CONFIGURATION).getValue() != null;
    }

    /**
     * The wearer presses the button: a notification on the detection characteristic, a moment
     * after the phone turned the notifications on (RxAndroidBle listens once that write is done).
     */
    void press() throws InterruptedException {
        Thread.sleep(500);
        press.hold(new byte[]{1});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, press);
    }

    /** A characteristic that keeps each value the phone writes to it. */
    static class Characteristic extends BluetoothGattCharacteristic {

        final List<byte[]> written = new CopyOnWriteArrayList<>();

        Characteristic(UUID uuid) {
            super(uuid, PROPERTY_READ | PROPERTY_WRITE | PROPERTY_NOTIFY, PERMISSION_READ | PERMISSION_WRITE);
        }

        @Override
        public boolean setValue(byte[] value) {
            written.add(value);
            return super.setValue(value);
        }

        void hold(byte[] value) {
            super.setValue(value);
        }
    }
}
