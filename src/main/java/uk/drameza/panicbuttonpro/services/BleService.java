package uk.drameza.panicbuttonpro.services;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;

import uk.drameza.panicbutton.wearables.api.WearableAdapter;
import uk.drameza.panicbuttonpro.wearables.ble.BleButtonAdapter;

/**
 * Location service variant whose wearable source is the BLE button adapter.
 */
@EService
public class BleService extends WearablesLocationService {
    @Bean(value = BleButtonAdapter.class)
    protected WearableAdapter adapter;

    /**
     * Method retrieves the wearable instance, in this case the {@link BleButtonAdapter}
     *
     * @return The wearable instance
     */
    @Override
    public WearableAdapter getAdapter() {
        // Returns the injected BleButtonAdapter; it is null if injection has not run.
        return adapter;
    }
}
