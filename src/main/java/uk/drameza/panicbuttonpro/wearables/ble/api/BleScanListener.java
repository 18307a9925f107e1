/*
 * Scan callbacks for scan start, scan stop and each discovered RxBleDevice, with failures through
 * BleListener.
 */
package uk.drameza.panicbuttonpro.wearables.ble.api;

import com.polidea.rxandroidble.RxBleDevice;

public interface BleScanListener extends BleListener{

    void onScanStart();

    void onScanStop();

    void onRxBleDeviceFound(RxBleDevice result);

}
