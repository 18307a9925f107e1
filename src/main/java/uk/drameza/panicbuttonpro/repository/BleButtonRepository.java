package uk.drameza.panicbuttonpro.repository;

import uk.drameza.panicbuttonpro.wearables.ble.BleViewModel;

/**
 * Handles BLE data stored on the phone
 */
public interface BleButtonRepository {

    void save(BleViewModel bleViewModel);
    /**
     * Returns null when no button is stored. clear removes every stored field.
     */
    BleViewModel get();
    void clear();
}
