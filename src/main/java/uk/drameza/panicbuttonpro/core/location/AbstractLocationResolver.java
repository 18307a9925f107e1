/*
 * Base for resolvers that follow a single provider. start() raises the running flag and hands the
 * provider request to a subclass. stop() unregisters the listener only while that flag is up. The
 * listener posts each fix on the default EventBus as a Location and each error as an ErrorEvent.
 */
package uk.drameza.panicbuttonpro.core.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.SystemService;

import uk.drameza.panicbuttonpro.events.ErrorEvent;

@EBean
public abstract class AbstractLocationResolver implements LocationResolver {

    /**
     * A subclass may reset this to false during start when its provider is off.
     * hasProvidersEnabled and stop then read that result.
     */
    protected boolean listenerIsOn = false;
    protected LocationResolverListener locationListener;

    @SystemService
    LocationManager locationManager;

    @AfterInject
    protected void afterInject() {
        // This must run before start or stop, or both would pass a null listener to the
        // LocationManager.
        this.locationListener = new BasicLocationListener();
    }

    @Override
    public void start() {
        // Set before requesting so a disabled provider can reset it to false
        listenerIsOn = true;
        requestLocationUpdates();
    }

    protected abstract void requestLocationUpdates();

    @Override
    public void stop() {
        // The guard makes a repeated stop, or a stop after a start whose provider was off, do
        // nothing.
        if (listenerIsOn) {
            locationManager.removeUpdates(locationListener);
            listenerIsOn = false;
        }
    }

    @Override
    public abstract Location getLastKnownLocation();

    @Override
    public boolean hasProvidersEnabled() {
        // Reports only the flag kept by start and stop, not the provider's live state.
        return listenerIsOn;
    }

    protected class BasicLocationListener implements LocationResolverListener {

        @Override
        public void onLocationChanged(Location location) {
            EventBus.getDefault().post(location);
        }

        @Override
        public void onLocationError(String text) {
            EventBus.getDefault().post(new ErrorEvent(text));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
}
