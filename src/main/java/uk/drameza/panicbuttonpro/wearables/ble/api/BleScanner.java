/*
 * Scanning control: query the state, start a scan that reports to a listener, and stop it.
 */
package uk.drameza.panicbuttonpro.wearables.ble.api;

public interface BleScanner {

    boolean isScanning();

    void scan(BleScanListener bleScanListener);

    void stopScan();

}
