/*
 * Looks up postal addresses for a position, given as a Location or as raw coordinates, returning
 * at most maxResults entries.
 */
package uk.drameza.panicbuttonpro.core.address;

import android.location.Address;
import android.location.Location;

import java.io.IOException;
import java.util.List;

public interface AddressResolver {
    public List<Address> getAddresses(Location location, int maxResults) throws IOException;
    public List<Address> getAddresses(double latitude, double longitude, int maxResults) throws IOException;
}
