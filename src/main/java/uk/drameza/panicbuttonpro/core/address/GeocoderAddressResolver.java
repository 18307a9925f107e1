/*
 * Resolves coordinates to addresses with the platform Geocoder, using the injected root context
 * and the device's default locale. The Location overload unpacks latitude and longitude and passes
 * them to the coordinate overload.
 */
package uk.drameza.panicbuttonpro.core.address;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class GeocoderAddressResolver implements AddressResolver {

    @RootContext
    protected Context context;
    protected Geocoder geocoder;

    @Override
    public List<Address> getAddresses(final Location location, final int maxResults) throws IOException {
        return getAddresses(location.getLatitude(), location.getLongitude(), maxResults);
    }

    @Override
    public List<Address> getAddresses(final double latitude, final double longitude, final int maxResults) throws IOException {
        // A new Geocoder is built on each call, so a change of default locale between calls takes
        // effect. Lookup failures reach the caller as IOException.
        geocoder = new Geocoder(context, Locale.getDefault());
        return geocoder.getFromLocation(latitude, longitude, maxResults);
    }
}
