/*
 * Builds NetworkLocationResolver instances by hand: each getInstance_ call returns a new object
 * whose LocationManager comes from the given context, then runs afterInject to create the
 * listener.
 */
package uk.drameza.panicbuttonpro.core.location;

import android.content.Context;
import android.location.LocationManager;

public final class NetworkLocationResolver_
    extends NetworkLocationResolver
{

    private Context appContext_;

    private NetworkLocationResolver_(Context context) {
        appContext_ = context;
        init_();
    }

    public static NetworkLocationResolver_ getInstance_(Context context) {
        return new NetworkLocationResolver_(context);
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
