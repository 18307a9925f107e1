/*
 * An Android LocationListener with an extra callback for error text.
 */
package uk.drameza.panicbuttonpro.core.location;

import android.location.LocationListener;

public interface LocationResolverListener extends LocationListener {

    void onLocationError(String text);
}
