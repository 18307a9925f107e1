/*
 * Finds link text inside a message body: a shortened bitly link, or a Google Maps link with its
 * coordinates. Each getter returns a new Extractor. Every extractor finds the injected base URL
 * and cuts a fixed-length slice starting there, so the base URLs must be set first, as the
 * singleton's init does. A message without the base URL yields null.
 */
package uk.drameza.panicbuttonpro.core;

import android.net.Uri;
import android.util.Log;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;

import uk.drameza.panicbuttonpro.R;

@EBean(scope = EBean.Scope.Singleton)
public class ExtractionService {

    private static final String TAG = "ExtactionService";

    @StringRes(R.string.google_maps_base_url)
    protected String mapsUrl;

    @StringRes(R.string.bitly_base_url)
    protected String bitlyUrl;

    public static final int LOCATION_DIGITS_SIZE = 8;
    public static final int BITLY_PATH_SIZE = 7;
    public static final String SEPARATOR = ",";
    public static final String SEPARATOR_ENCODED = "%2c";

    public Extractor<String, String> getBitlyStringExtractor() {
        return new Extractor<String, String>() {

            @Override
            public String extract(String message) {
                // Takes the base URL plus BITLY_PATH_SIZE characters after it; a null message
                // returns null.
                if (message != null && message.contains(bitlyUrl)) {
                    String bitly =  message.substring(
                            message.indexOf(bitlyUrl),
                            message.indexOf(bitlyUrl) + bitlyUrl.length() + BITLY_PATH_SIZE);
                    Log.d(TAG, "Bitly[" + bitly + "]");
                    return bitly;
                }
                return null;
            }
        };
    }

    public Extractor<String, String> getGoogleMapsStringExtractor(final boolean encoded) {
        return new Extractor<String, String>() {

            @Override
            public String extract(String message) {
                if (message.contains(mapsUrl)) {
                    String locationSeparator = encoded ? SEPARATOR_ENCODED : SEPARATOR;
                    // The slice is the base URL plus the separator plus two 8-character
                    // coordinates: 17 characters after the base when unencoded, 19 with %2c. The
                    // message must hold that many characters after the base.
                    String mapsLocation =  message.substring(
                            message.indexOf(mapsUrl),
                            message.indexOf(mapsUrl) + mapsUrl.length() + locationSeparator.length() +  2 * LOCATION_DIGITS_SIZE);
                    Log.d(TAG, "GoogleMaps[" + mapsLocation + "]");
                    return mapsLocation;
                }
                return null;
            }
        };
    }

    public Extractor<String, Uri> getGoogleMapsUriExtractor() {
        return new Extractor<String, Uri>() {

            @Override
            public Uri extract(String message) {
                if (message.contains(mapsUrl)) {
                    // Always assumes an unencoded comma, so the slice is the base URL plus 17
                    // characters, and that slice is parsed into a Uri.
                    String mapsLocation =  message.substring(
                            message.indexOf(mapsUrl),
                            message.indexOf(mapsUrl) + mapsUrl.length() + SEPARATOR.length() +  2 * LOCATION_DIGITS_SIZE);
                    Uri mapsUri = Uri.parse(mapsLocation);
                    Log.d(TAG, "GoogleMaps Uri[" + mapsUri.toString() + "]");
                    return mapsUri;
                }
                return null;
            }
        };
    }
}
