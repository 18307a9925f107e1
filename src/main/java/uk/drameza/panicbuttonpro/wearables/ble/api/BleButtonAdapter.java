/*
 * Declares the contract for a BLE button adapter: the wearable adapter and scanner roles plus
 * sending messages, connecting by address and looking up devices by MAC address.
 */
package uk.drameza.panicbuttonpro.wearables.ble.api;

import com.polidea.rxandroidble.RxBleDevice;

import uk.drameza.panicbutton.wearables.api.WearableAdapter;
import uk.drameza.panicbuttonpro.wearables.ble.messages.BleMessage;

public interface BleButtonAdapter extends WearableAdapter, BleScanner {

    /**
     * Interface fields are implicitly public static final, so these action and extra names are
     * shared constants.
     */
    String WEARABLE_ACTION_BLE_EVENT = "panicbuttonpro.wearable.action.BLE_EVENT";
    String WEARABLE_ACTION_BLE_STATUS = "panicbuttonpro.wearable.action.BLE_STATUS";

    String WEARABLE_EXTRA_EVENT = "panicbuttonpro.wearable.extra.EVENT";
    String WEARABLE_EXTRA_ADDRESS = "panicbuttonpro.wearable.extra.ADDRESS";

    void send(BleMessage bleMessage, BleMessageResult listener);

    void connect(String address, boolean autoConnect, BleConnectionListener bleConnectionListener);

    RxBleDevice getBleDevice(String macAddress);
}
