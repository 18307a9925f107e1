/*
 * Builds LocationComparatorImpl instances: each getInstance_ call returns a new one holding the
 * given context. init_ injects nothing, so rebind only swaps the stored context.
 */
package uk.drameza.panicbuttonpro.core.location;

import android.content.Context;

public final class LocationComparatorImpl_
    extends LocationComparatorImpl
{

    private Context appContext_;

    private LocationComparatorImpl_(Context context) {
        appContext_ = context;
        init_();
    }

    public static LocationComparatorImpl_ getInstance_(Context context) {
        return new LocationComparatorImpl_(context);
    }

    public void rebind(Context context) {
        appContext_ = context;
        init_();
    }

    private void init_() {
    }

}
