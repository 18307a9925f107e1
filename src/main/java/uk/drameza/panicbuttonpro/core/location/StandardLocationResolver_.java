/*
 * Builds StandardLocationResolver instances by hand. Each getInstance_ call fills the
 * LocationManager, a new comparator and the root context from the given context, then runs
 * afterInject.
 */
package uk.drameza.panicbuttonpro.core.location;

import android.content.Context;
import android.location.LocationManager;

public final class StandardLocationResolver_
    extends StandardLocationResolver
{

    private Context appContext_;

    private StandardLocationResolver_(Context context) {
        appContext_ = context;
        init_();
    }

    public static StandardLocationResolver_ getInstance_(Context context) {
        return new StandardLocationResolver_(context);
    }

    private void init_() {
        locationManager = ((LocationManager) appContext_.getSystemService(Context.LOCATION_SERVICE));
        // Every resolver gets its own comparator, made from the same context.
        locationComparator = LocationComparatorImpl_.getInstance_(appContext_);
        context = appContext_;
        afterInject();
    }

    public void rebind(Context context) {
        appContext_ = context;
        // Runs the whole init again: a new manager, comparator, context and both listeners.
        init_();
    }

}
