/*
 * Runs as an intent service that geocodes a Location into at most max addresses through the
 * injected AddressResolver. Only the first address is posted to the default EventBus for
 * subscribers. When nothing comes back nothing is posted, and an IOException from the resolver is
 * only logged, so subscribers get no error event.
 */
package uk.drameza.panicbuttonpro.services;

import android.location.Address;
import android.location.Location;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EIntentService;
import org.androidannotations.annotations.ServiceAction;
import org.androidannotations.api.support.app.AbstractIntentService;

import uk.drameza.panicbuttonpro.core.address.AddressResolver;
import uk.drameza.panicbuttonpro.core.address.GeocoderAddressResolver;

/**
 * Service interface to get an address
 * Resolve address with {@link GeocoderAddressResolver}
 * Posts the {@link Address} to the Bus
 *
 */
@EIntentService
public class AddressService extends AbstractIntentService {

    private static final String TAG = "AddressService";

    /**
     * The process-wide default bus, so any registered subscriber for Address receives the result.
     */
    private EventBus Bus = EventBus.getDefault();

    @Bean(value = GeocoderAddressResolver.class)
    protected AddressResolver geocoderAddressRepository;

    public AddressService() {
        super(AddressService.class.getSimpleName());
    }

    @ServiceAction
    public void location(Location location, int max) {
        try {
            List<Address> result = geocoderAddressRepository.getAddresses(location, max);

            // Later matches are dropped, so asking for max 5 and getting 3 addresses still posts
            // one.
            if (result.size() > 0) {
                Bus.post(result.get(0));
            }

        } catch (IOException e) {
            Log.d(TAG, e.getMessage());
        }

    }
}
