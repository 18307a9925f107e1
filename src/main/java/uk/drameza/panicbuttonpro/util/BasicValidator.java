package uk.drameza.panicbuttonpro.util;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks of locations, addresses and contact details.
 */
public class BasicValidator {

    /** A fix at least this accurate, in metres, is good enough to send. */
    private static final float GOOD_ACCURACY = 50f;

    private static final int MIN_PHONE_DIGITS = 4;
    private static final int MAX_PHONE_DIGITS = 15;

    /**
     * A location is valid when it is on the globe and is not the 0,0 that a missing fix gives.
     */
    public static boolean isValid(Location location) {
        return location != null
                && location.getLatitude() >= -90 && location.getLatitude() <= 90
                && location.getLongitude() >= -180 && location.getLongitude() <= 180
                && !(location.getLatitude() == 0 && location.getLongitude() == 0);
    }

    /**
     * An address is valid when it has at least one address line.
     */
    public static boolean isValid(Address address) {
        return address != null && address.getMaxAddressLineIndex() >= 0
                && !TextUtils.isEmpty(address.getAddressLine(0));
    }

    public static boolean isFromGPS(Location location) {
        return LocationManager.GPS_PROVIDER.equals(location.getProvider());
    }

    public static boolean hasGoodAccuracy(Location location) {
        return location.hasAccuracy() && location.getAccuracy() <= GOOD_ACCURACY;
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * A phone number is a dialable number of 4 to 15 digits (E.164 allows at most 15).
     */
    public static boolean isPhone(String text) {
        if (TextUtils.isEmpty(text) || !Patterns.PHONE.matcher(text).matches()) {
            return false;
        }
        int digits = text.replaceAll("\\D", "").length();
        return digits >= MIN_PHONE_DIGITS && digits <= MAX_PHONE_DIGITS;
    }
}
