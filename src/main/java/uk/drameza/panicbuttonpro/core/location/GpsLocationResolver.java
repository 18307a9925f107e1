/*
 * Resolver for GPS only. When GPS is enabled it asks for fixes at most every 10 seconds with no
 * minimum distance. Otherwise it reports an error and clears the running flag.
 */
package uk.drameza.panicbuttonpro.core.location;

import android.location.Location;
import android.location.LocationManager;

import org.androidannotations.annotations.EBean;

@EBean
public class GpsLocationResolver extends AbstractLocationResolver {

    @Override
    protected void requestLocationUpdates() {
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, this.locationListener);
        }
        else {
            locationListener.onLocationError("Gps location provider is not enabled");
            // Clearing the flag set by start makes hasProvidersEnabled return false and turns a
            // later stop into a no-op.
            listenerIsOn = false;
        }
    }

    @Override
    public Location getLastKnownLocation() {
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    @Override
    public boolean isEnabled(String provider) {
        return locationManager.isProviderEnabled(provider);
    }
}
