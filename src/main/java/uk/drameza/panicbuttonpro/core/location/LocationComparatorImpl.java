package uk.drameza.panicbuttonpro.core.location;

import android.location.Location;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class LocationComparatorImpl implements LocationComparator {

    /**
     * This is 120000 ms. Fixes further apart than this are judged on time alone.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;

    @Override
    public Location latest(List<Location> locations) {
        // The list must not be empty. Null entries are skipped and a null first element gives way
        // to the first non-null one. The result is null only when every entry is null.
        Location latest = locations.get(0);

        for (Location l : locations) {
            if (null != l) {
                if (null == latest || l.getTime() > latest.getTime()) {
                    latest = l;
                }
            }
        }

        return latest;
    }

    @Override
    public Location better(Location l1, Location l2) {
        // A null l2 yields l1. In every other case both arguments must be non-null.
        if (l2 == null && l1 != null) return l1;
        long timeDelta = l1.getTime() - l2.getTime();

        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;
        // If it's been more than two minutes since the current location, use the new location
        if (isSignificantlyNewer) {
            return l1;
            // If the new location is more than two minutes older, keep the current one
        } else if (isSignificantlyOlder) {
            return l2;
        }

        // The cast truncates toward zero, so 5.9 - 5.2 m gives 0 and sub-metre differences count
        // as equal accuracy.
        int accuracyDelta = (int) (l1.getAccuracy() - l2.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        // Being more than 200 m worse, for example 250 m against 40 m, rules out the same-provider
        // fallback below.
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(l1.getProvider(), l2.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return l1;
        } else if (isNewer && !isLessAccurate) {
            return l1;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return l1;
        }

        return l2;
    }

    @Override
    public boolean isBetter(Location l1, Location l2) {
        // Uses the same rules as better() and returns true exactly when better() would pick l1.
        if (l2 == null && l1 != null) return true;
        long timeDelta = l1.getTime() - l2.getTime();

        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location, use the new location
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, keep the current one
        } else if (isSignificantlyOlder) {
            return false;
        }

        int accuracyDelta = (int) (l1.getAccuracy() - l2.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(l1.getProvider(), l2.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }

        return false;
    }

    /**
     * Two null providers count as the same provider.
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }

        return provider1.equals(provider2);
    }

}
