/*
 * Lifecycle of a location source: start and stop updates, read the last fix, and ask which
 * providers are usable.
 */
package uk.drameza.panicbuttonpro.core.location;

import android.location.Location;

public interface LocationResolver {


    void start();

    void stop();

    Location getLastKnownLocation();

    boolean hasProvidersEnabled();

    boolean isEnabled(String provider);
}
