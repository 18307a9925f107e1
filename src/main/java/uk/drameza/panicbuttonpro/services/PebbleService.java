/*
 * Runs the WearablesLocationService flow with the injected Pebble adapter, which getAdapter hands
 * to the parent class.
 */
package uk.drameza.panicbuttonpro.services;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;

import uk.drameza.panicbutton.wearables.api.WearableAdapter;
import uk.drameza.panicbuttonpro.wearables.pebble.PebbleAdapter;

@EService
public class PebbleService extends WearablesLocationService {

    @Bean(PebbleAdapter.class)
    protected WearableAdapter adapter;

    @Override
    public WearableAdapter getAdapter() {
        return adapter;
    }
}
