/*
 * Follows GPS and network together. start registers a listener on each enabled provider. Every fix
 * is merged through the comparator into one shared best location, and that best is posted on the
 * EventBus. Off providers, and the case where both are off, are posted as WarningEvent text from
 * string resources. getLastKnownLocation seeds the shared best from the newest cached fix of the
 * GPS, network and passive providers.
 */
package uk.drameza.panicbuttonpro.core.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SystemService;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.events.WarningEvent;
import uk.drameza.panicbuttonpro.util.BasicValidator;

@EBean
public class StandardLocationResolver implements LocationResolver {

    private static final String TAG = "LocationResolver";
    private static final int TWENTY_SECONDS = 20000;
    private static final int TEN_SECONDS = 10000;
    private static final int FIFTEEN_SECONDS = 15000;

    @SystemService
    protected LocationManager locationManager;
    @RootContext
    protected Context context;

    /**
     * The best fix so far, written by both listeners and by getLastKnownLocation. It is null until
     * one of them sets it.
     */
    private Location currentLocation;
    /**
     * Both flags record the provider check made by the last start and are not reset by stop.
     * isEnabled reads these recorded values.
     */
    private boolean gpsEnabled = false;
    private boolean networkEnabled = false;

    protected LocationResolverListener gpsListener;
    protected LocationResolverListener networkListener;

    @Bean(LocationComparatorImpl.class)
    protected LocationComparator locationComparator;

    @AfterInject
    protected void afterInject() {
        // Both listeners must exist before start or stop, which pass them to the LocationManager.
        this.gpsListener = new GpsLocationListener();
        this.networkListener = new NetworkLocationListener();
    }

    @Override
    public Location getLastKnownLocation() {
        List<Location> locationList = new ArrayList<>();

        // A provider with no cached fix adds null. latest skips null entries, but it begins from
        // the first element, so all three null gives null.
        locationList.add(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        locationList.add(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
        locationList.add(locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER));

        // Example: GPS time 1000, network time 3000, passive null gives the network fix. It also
        // replaces currentLocation, so later fixes are compared with it.
        currentLocation = locationComparator.latest(locationList);

        return currentLocation;
    }

    @Override
    public void start() {
        // Each start call sets its own flag. If both providers are off, three warnings are posted:
        // network, GPS, then the combined no-provider message.
        startNetworkLocation();
        startGPSLocation();

        if(!networkEnabled && !gpsEnabled){
            gpsListener.onLocationError(context.getString(R.string.error_no_location_provider_enabled));
        }
    }

    @Override
    public void stop() {
        Log.d(TAG, "Stopping...");

        // Removes both listeners whether or not they were registered; the enabled flags keep their
        // values.
        locationManager.removeUpdates(gpsListener);
        locationManager.removeUpdates(networkListener);
    }

    protected void startGPSLocation() {
        Log.d(TAG, "GPS Locating start...");
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Log.d(TAG, "GPS is enabled, locating using GPS");
            gpsEnabled = true;
            // Updates at most every 15 seconds, with zero minimum distance.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, FIFTEEN_SECONDS, 0, this.gpsListener);
        } else {
            gpsEnabled = false;
            gpsListener.onLocationError(context.getString(R.string.error_gps_not_enabled));
        }
    }

    protected void startNetworkLocation() {
        Log.d(TAG, "Network Locating start...");
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Log.d(TAG, "Locating using Network");
            networkEnabled = true;
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, FIFTEEN_SECONDS, 0, this.networkListener);
        } else {
            networkEnabled = false;
            // The network error goes through gpsListener. Its onLocationError posts the same
            // WarningEvent that networkListener's would.
            gpsListener.onLocationError(context.getString(R.string.error_network_not_enabled));
        }
    }

    @Override
    public boolean hasProvidersEnabled() {
        // Asks the manager live, unlike isEnabled, which returns the flags recorded by the last
        // start.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public boolean isEnabled(String provider) {
        // contentEquals throws NullPointerException for a null provider. Any name other than gps
        // or network, for example passive, gives false.
        if (LocationManager.GPS_PROVIDER.contentEquals(provider)) {
            return gpsEnabled;
        }

        if (LocationManager.NETWORK_PROVIDER.contentEquals(provider)) {
            return networkEnabled;
        }

        return false;
    }

    protected class GpsLocationListener implements LocationResolverListener {

        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, BasicValidator.isValid(location) ? location.toString() : "null");
            // better keeps the new fix if it is over two minutes newer. Example: new fix 60000 ms
            // newer at accuracy 30 against 10 gives delta 20. That is less accurate but within
            // 200, so the new fix wins only if both share a provider.
            currentLocation = locationComparator.better(location, currentLocation);

            // The posted fix may be the previous best rather than the one just received.
            EventBus.getDefault().post(currentLocation);
        }

        @Override
        public void onLocationError(String text) {
            EventBus.getDefault().post(new WarningEvent(text));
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
    }

    private class NetworkLocationListener implements LocationResolverListener {

        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "Location update from " + location.getProvider() + " : " + location.getLatitude() + "/" + location.getLongitude());
            // Both listeners share currentLocation, so GPS and network fixes compete for one best.
            currentLocation = locationComparator.better(location, currentLocation);
            EventBus.getDefault().post(currentLocation);
        }

        @Override
        public void onLocationError(String text) {
            EventBus.getDefault().post(new WarningEvent(text));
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
    }
}
