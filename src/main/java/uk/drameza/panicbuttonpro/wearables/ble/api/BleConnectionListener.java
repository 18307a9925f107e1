/*
 * Callbacks for a BLE connection: the ready RxBleConnection, state changes, and failures inherited
 * from BleListener.
 */
package uk.drameza.panicbuttonpro.wearables.ble.api;

import com.polidea.rxandroidble.RxBleConnection;

public interface BleConnectionListener extends BleListener{

    void onConnected(RxBleConnection connection);

    void onConnectionStateChange(RxBleConnection.RxBleConnectionState newState);
}
