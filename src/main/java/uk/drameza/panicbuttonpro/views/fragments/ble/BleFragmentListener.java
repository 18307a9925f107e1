package uk.drameza.panicbuttonpro.views.fragments.ble;

import uk.drameza.panicbuttonpro.wearables.ble.BleViewModel;
import uk.drameza.panicbuttonpro.wearables.ble.api.BleButtonAdapter;

/**
 * Contract the host activity must implement. The progress callbacks drive an indicator owned by
 * the host, and the adapter is shared by all BLE fragments.
 */
public interface BleFragmentListener {

    void onProgressStart();
    void onProgressStop();

    /**
     * Performed bluetooth search.
     */
    void onBleSearch();

    /**
     * Performed bluetooth SMART device selection.
     *
     * @param bleViewModel device
     */
    void onBleDevice(BleViewModel bleViewModel);

    /**
     * Performed bluetooth SMART device selection by address.
     *
     * @param address address
     */
    void onBleDevice(String address);

    /**
     * Performed bluetooth SMART device forgetting.
     *
     * @param address address
     */
    void onForgetBleDevice(String address);

    BleButtonAdapter getBleButtonAdapter();

}
