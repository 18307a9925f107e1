/*
 * Chooses locations: the newest one from a list, the better of two, or whether the first beats the
 * second.
 */
package uk.drameza.panicbuttonpro.core.location;

import android.location.Location;

import java.util.List;

public interface LocationComparator {

    Location latest(List<Location> locations);

    Location better(Location l1, Location l2);

    boolean isBetter(Location l1, Location l2);

}
