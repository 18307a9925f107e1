/*
 * Base callback holding the failure path that the scan and connection listeners both extend.
 */
package uk.drameza.panicbuttonpro.wearables.ble.api;

public interface BleListener {

    void onBleFailure(Throwable throwable);

}
