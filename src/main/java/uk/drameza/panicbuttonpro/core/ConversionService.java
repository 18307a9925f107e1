/*
 * Turns locations and geocoded addresses into display strings, arrays and map links, and parses
 * coordinates back out of a map link. Each getter returns a new Converter that wraps one rule. The
 * singleton's mapsUrl is injected from a string resource, and the converters that read it need it
 * set first. Coordinates are cut to a fixed number of characters by trim, which keeps link and
 * message text short.
 */
package uk.drameza.panicbuttonpro.core;

import android.location.Address;
import android.location.Location;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;

import uk.drameza.panicbuttonpro.R;

@EBean(scope = EBean.Scope.Singleton)
public class ConversionService {

    @StringRes(R.string.google_maps_base_url)
    protected String mapsUrl;

    /**
     * Most characters kept for a latitude or longitude string, counting the sign and decimal
     * point.
     */
    public static final int LOCATION_DIGITS_SIZE = 8;
    public static final int ACCURACY_DIGITS_SIZE = 4;

    public static final String SEPARATOR = ",";
    /**
     * The comma as it appears in percent-encoded link text.
     */
    public static final String SEPARATOR_ENCODED = "%2c";

    public Converter<Address, String[]> getAddressToStringArrayConverter() {
        return new Converter<Address, String[]>() {
            @Override
            public String[] convert(Address address) {
                // Slot 0 starts as a placeholder and slots 1 and 2 as empty, so a null address or
                // a missing line still yields three non-null entries.
                String[] addressValue = {"...", "", ""};
                if (address != null) {
                    if (address.getAddressLine(0) != null) {
                        addressValue[0] = address.getAddressLine(0);
                    }
                    if (address.getAddressLine(1) != null) {
                        addressValue[1] = address.getAddressLine(1);
                    }
                    if (address.getAddressLine(2) != null) {
                        addressValue[2] = address.getAddressLine(2);
                    }
                }
                return addressValue;
            }
        };
    }

    public Converter<Address, String> getAddressToStringConverter() {
        return new Converter<Address, String>() {
            @Override
            public String convert(Address address) {
                String addressValue = "";
                if (address != null) {
                    if (address.getMaxAddressLineIndex() == 0) {
                        addressValue = address.getAddressLine(0);
                    } else {
                        if (address.getAddressLine(0) != null) {
                            addressValue = address.getAddressLine(0) + ", ";
                        }
                        if (address.getAddressLine(1) != null && address.getAddressLine(2) != null) {
                            addressValue += address.getAddressLine(1) + ", " + address.getAddressLine(2);
                        } else if (address.getAddressLine(1) != null) {
                            addressValue += address.getAddressLine(1);
                        }
                    }
                }
                return addressValue;
            }
        };
    }

    public Converter<Location, String[]> getLocationToStringArrayConverter() {
        return new Converter<Location, String[]>() {
            @Override
            public String[] convert(Location location) {
                // A null location yields zeros for both coordinates rather than null.
                String[] locationValues = {"0", "0"};
                if (location != null) {
                    locationValues[0] = trim(String.valueOf(location.getLatitude()), ConversionService.LOCATION_DIGITS_SIZE);
                    locationValues[1] = trim(String.valueOf(location.getLongitude()), ConversionService.LOCATION_DIGITS_SIZE);
                }
                return locationValues;
            }
        };
    }

    public Converter<Location, String> getLocationToGoogleMapsLinkConverter(final String mapsBaseUrl) {
        return new Converter<Location, String>() {
            @Override
            public String convert(Location location) {
                // Uses the caller's base URL instead of the injected one; a null location gives
                // null, not a bare base URL.
                return location != null ? mapsBaseUrl +
                        trim(String.valueOf(location.getLatitude()), ConversionService.LOCATION_DIGITS_SIZE) + "," +
                        trim(String.valueOf(location.getLongitude()), ConversionService.LOCATION_DIGITS_SIZE) : null;
            }
        };
    }

    public Converter<Location, String> getLocationToGoogleMapsLinkConverter() {
        return new Converter<Location, String>() {
            @Override
            public String convert(Location location) {
                // Example: latitude 51.507351 and longitude -0.127758 become 51.50735 and
                // -0.12775, joined by a plain comma after mapsUrl.
                return location != null ? mapsUrl +
                        trim(String.valueOf(location.getLatitude()), ConversionService.LOCATION_DIGITS_SIZE) + "," +
                        trim(String.valueOf(location.getLongitude()), ConversionService.LOCATION_DIGITS_SIZE) : null;
            }
        };
    }

    public Converter<Location, String> getLocationToMessageConverter(final String[] locationMessageLabels) {
        return new Converter<Location, String>() {
            @Override
            public String convert(Location location) {
                // The labels array needs at least three entries, which label latitude, longitude
                // and accuracy in that order, with tabs between the fields. An accuracy of 12.5
                // prints as 12.5 m. A null location gives the three labels with no values.
                return location != null ? locationMessageLabels[0] + ": " + trim(location.getLatitude()+"", ConversionService.LOCATION_DIGITS_SIZE)+"\t" + locationMessageLabels[1] + ": " + trim(location.getLongitude()+"", ConversionService.LOCATION_DIGITS_SIZE) + "\t" + locationMessageLabels[2] + ": " + trim(location.getAccuracy()+"", ConversionService.ACCURACY_DIGITS_SIZE) + " m" :
                    locationMessageLabels[0] + ": " + locationMessageLabels[1] + ": " + locationMessageLabels[2] + ": ";
            }
        };
    }

    public Converter<String, String[]> getGoogleMapsLinkToCoordinatesConverter(final boolean urlEncoded) {
        return new Converter<String, String[]>() {
            @Override
            public String[] convert(String url) {
                // The slice taken from mapsUrl onward is the separator plus 16 characters, two
                // coordinates of LOCATION_DIGITS_SIZE each. For example 51.50735,-0.12775 is 17
                // characters unencoded and 19 with %2c. The URL must hold that many characters
                // after the base. A URL without mapsUrl gives null.
                if (url.contains(mapsUrl)) {
                    String locationSeparator = urlEncoded ? SEPARATOR_ENCODED : SEPARATOR;
                    CharSequence mapsLocation = url.substring(
                            url.indexOf(mapsUrl),
                            url.indexOf(mapsUrl) + mapsUrl.length() + locationSeparator.length() +  16);
                    // Drops the base URL so only the coordinate pair is left, which split breaks
                    // into latitude and longitude.
                    mapsLocation = mapsLocation.subSequence(
                            mapsLocation.toString().indexOf(mapsUrl) + mapsUrl.length(),
                            mapsLocation.length());
                    return ((String) mapsLocation).split(locationSeparator);
                }
                return null;
            }
        };
    }

    private String trim(String value, int maxLength) {
        // Cuts by characters, not decimal places, so a negative value keeps one digit fewer than a
        // positive one.
        return value.length() > maxLength ? value.substring(0, maxLength) : value;
    }
}
