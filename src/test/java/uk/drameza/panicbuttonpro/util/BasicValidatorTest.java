/*
 * Checks BasicValidator's static checks, using Robolectric to supply real Android Location and
 * Address objects. A location must be non-null, have a latitude in range and not sit exactly at
 * zero latitude and longitude. An address needs at least one address line. A string passes as
 * e-mail or as phone by its format and length, and one that looks like an e-mail never counts as a
 * phone number.
 */
package uk.drameza.panicbuttonpro.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.location.Location;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicValidatorTest {

    @Test
    public void locationMustBeOnTheGlobeAndNotZero() {
        assertTrue(BasicValidator.isValid(location(51.5, -0.12)));
        assertFalse(BasicValidator.isValid((Location) null));
        // The exact origin lies on the globe but is still refused, so a zeroed fix never counts as
        // valid.
        assertFalse(BasicValidator.isValid(location(0, 0)));
        assertFalse(BasicValidator.isValid(location(91, 10)));
    }

    @Test
    public void addressNeedsALine() {
        Address address = new Address(Locale.UK);
        // A fresh Address has no lines, so it fails until one is set at index 0.
        assertFalse(BasicValidator.isValid(address));
        address.setAddressLine(0, "10 Downing Street, London");
        assertTrue(BasicValidator.isValid(address));
    }

    @Test
    public void emailAndPhoneAreToldApart() {
        assertTrue(BasicValidator.isEmail("help@example.org"));
        assertFalse(BasicValidator.isEmail("help@"));
        assertFalse(BasicValidator.isPhone("help@example.org"));
        assertTrue(BasicValidator.isPhone("+441234567890"));
        // Three digits are expected to be too short, and sixteen digits after the plus sign too
        // long, while the twelve-digit number above passes.
        assertFalse(BasicValidator.isPhone("123"));
        assertFalse(BasicValidator.isPhone("+1234567890123456"));
    }

    /**
     * Builds a fix with only latitude and longitude set; the provider string just labels it.
     */
    private static Location location(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
