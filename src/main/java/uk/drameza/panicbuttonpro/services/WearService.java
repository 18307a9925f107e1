/*
 * Runs the WearablesLocationService flow with the injected Android Wear adapter, which getAdapter
 * hands to the parent class.
 */
package uk.drameza.panicbuttonpro.services;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;

import uk.drameza.panicbutton.wearables.api.WearableAdapter;
import uk.drameza.panicbuttonpro.wearables.wear.AndroidWearAdapter;

@EService
public class WearService extends WearablesLocationService {

    @Bean(AndroidWearAdapter.class)
    protected WearableAdapter adapter;

    @Override
    public WearableAdapter getAdapter() {
        return adapter;
    }
}
