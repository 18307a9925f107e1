package uk.drameza.panicbuttonpro.services;

import android.app.Service;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.sharedpreferences.Pref;

import pub.devrel.easypermissions.EasyPermissions;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.address.AddressResolver;
import uk.drameza.panicbuttonpro.core.address.GeocoderAddressResolver;
import uk.drameza.panicbuttonpro.core.location.LocationResolver;
import uk.drameza.panicbuttonpro.core.location.StandardLocationResolver;
import uk.drameza.panicbuttonpro.events.ErrorEvent;
import uk.drameza.panicbuttonpro.permissions.PermissionsHelper;
import uk.drameza.panicbuttonpro.util.BasicValidator;
import uk.drameza.panicbuttonpro.util.NotificationsHandler;

/**
 * Class to resolve location
 * by starting {@link StandardLocationResolver} and passing the received {@link Location} to
 * the {@link GeocoderAddressResolver} to return an {@link Address}.
 * <p>
 * A location is only used once it is valid and comes from GPS, has a good accuracy,
 * or more than {@link #MIN_LOCATION_EVENTS} locations have been received.
 */
@EService
public abstract class LocationService extends Service {

    /**
     * 1 * 60 * 1000 = 60,000 ms and 2 * 60 * 1000 = 120,000 ms.
     */
    public static final int DURATION_ONE_MINUTE = 1 * 60 * 1000;
    public static final int DURATION_TWO_MINUTES = 2 * 60 * 1000;

    public static final String INTENT_FROM_MEDIA_WIDGET = "from_media_widget";
    public static final String INTENT_EXTRA_MEDIA_FILE = "intent_media_file";
    public static final String INTENT_FROM_WIDGET = "from_widget";
    public static final String INTENT_FROM_SMS = "from_sms";
    public static final String INTENT_FROM_ACTIVITY = "from_activity";

    /**
     * Because the check is counts > 3, the fourth valid event is accepted even with poor accuracy
     * and no GPS.
     */
    public static final int MIN_LOCATION_EVENTS = 3;

    private static final String TAG = "LocationService";

    protected Intent intent;

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TEXT = "text";

    protected EventBus Bus = EventBus.getDefault();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
        registerToBus();

    }

    /**
     * Convenience method to register this Service to the EventBus
     */
    private void registerToBus() {
        // Guard keeps onCreate from registering twice, which EventBus rejects with an exception.
        if (!Bus.isRegistered(this)) {
            Bus.register(this);
        }
    }

    @Bean(StandardLocationResolver.class)
    protected LocationResolver locationResolver;

    @Bean(GeocoderAddressResolver.class)
    protected AddressResolver addressResolver;

    @Bean
    protected NotificationsHandler notificationsHandler;

    @Pref
    protected PanicButtonSettings_ settings;

    /**
     * Method to kick off our {@link LocationService}.
     * But firstly make sure we have location permissions and that location provider is enabled.
     */
    protected void requestLocation() {
        // Permission is checked before providers. onStartProgress runs only after the resolver has
        // actually started.
        if (!EasyPermissions.hasPermissions(this, PermissionsHelper.LOCATION_PERMISSIONS)) {
            onStopProgress(false, getString(R.string.permission_location_denied_text));

        } else {
            if (locationResolver.hasProvidersEnabled()) {
                locationResolver.start();
                onStartProgress();
            } else {
                onStopProgress(false, getString(R.string.error_location_service_not_enabled));

            }
        }
    }


    /**
     * Method to stop location resolver so as to release location listeners
     */
    protected void onStopLocationResolver() {
        locationResolver.stop();
    }

    protected Location location = null;
    protected Address address = null;

    /**
     * Counts every location event, valid or not, and is never reset here. After three events, any
     * valid location passes.
     */
    private int counts = 0;

    /**
     * Subscribe method to receive {@link Location} passed to the Bus
     * <p/>
     * Validate location and check if it has a decent accuracy. Then resolve address.
     *
     * @param location
     */
    public void onEvent(Location location) {
        // The field holds the latest event even when it fails validation.
        this.location = location;
        counts++;
        Log.d(TAG, (location != null) ? location.toString() : "null");

        if (BasicValidator.isValid(location)) {

            // Any one of the three conditions is enough. Each qualifying event resolves again,
            // because nothing here stops the resolver.
            if (counts > MIN_LOCATION_EVENTS || BasicValidator.isFromGPS(location) || BasicValidator.hasGoodAccuracy(location)) {
                // The address is resolved first so onLocationReceived can read it. It may still be
                // null, or left over from an earlier event, if the lookup returns nothing or
                // fails.
                onResolveAddress();
                onLocationReceived();
            }
        }
    }


    /**
     * Override this method to perform custom action once an address is resolved
     * You must be mindful that the address object may be null
     */
    protected abstract void onLocationReceived();

    /**
     * Called once the location resolver has been started
     */
    protected abstract void onStartProgress();

    /**
     * Called when location resolving cannot go on
     *
     * @param success true or false
     * @param error   the message
     */
    protected abstract void onStopProgress(boolean success, String error);

    /**
     * Method to resolve an address from {@link Location} and {@link GeocoderAddressResolver}.
     * <p>
     * If successful, posts the {@link Address} to Bus
     *
     */
    private void onResolveAddress() {
        try {
            // Asks for at most one result.
            List<Address> result = addressResolver.getAddresses(location, 1);

            if (!result.isEmpty()) {
                // Stored before validation, so the field can hold an address that was not posted.
                this.address = result.get(0);
                if (BasicValidator.isValid(this.address)) {
                    Bus.post(this.address);
                }
            }

        } catch (IOException e) {
            // A geocoding IOException is turned into an ErrorEvent on the bus instead of being
            // rethrown.
            Bus.post(new ErrorEvent(e.getMessage()));
        }
    }


    /**
     * Unregisters from the Bus and stops the location resolver
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "Stop LocationService");
        // Unregisters before stopping the resolver so no further Location events reach this
        // instance.
        Bus.unregister(this);
        onStopLocationResolver();

        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

}
