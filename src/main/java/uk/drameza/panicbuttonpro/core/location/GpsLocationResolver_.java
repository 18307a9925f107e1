/*
 * Builds GpsLocationResolver instances by hand: each getInstance_ call returns a new object whose
 * LocationManager comes from the given context, then runs afterInject so the listener exists.
 */
package uk.drameza.panicbuttonpro.core.location;

import android.content.Context;
import android.location.LocationManager;

public final class GpsLocationResolver_
    extends GpsLocationResolver
{

    private Context appContext_;

    private GpsLocationResolver_(Context context) {
        appContext_ = context;
        init_();
    }

    public static GpsLocationResolver_ getInstance_(Context context) {
        return new GpsLocationResolver_(context);
    }

    private void init_() {
        locationManager = ((LocationManager) appContext_.getSystemService(Context.LOCATION_SERVICE));
        afterInject();
    }

    /**
     * Runs the whole init again, so besides the new manager it also builds a new listener.
     */
    public void rebind(Context context) {
        appContext_ = context;
        init_();
    }

}
