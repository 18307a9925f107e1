/*
 * Shortens and expands links through the Bitly library with a fixed login and key, catching every
 * exception instead of passing it to the caller.
 */
package uk.drameza.panicbuttonpro.extensions;

import android.content.Context;
import android.util.Log;

import com.rosaloves.bitlyj.Bitly;
import com.rosaloves.bitlyj.Url;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class BitlyUrlShortener implements Shortener {

    private static final String USERNAME = "YOUR_BITLY_LOGIN";
    private static final String APIKEY = "YOUR_BITLY_API_KEY";
    private static final String TAG = "BitlyUrlShortener";

    @RootContext
    protected Context context;


    /**
     * Any exception is logged and the input link comes back unchanged, so a failed call leaves the
     * caller with the original link.
     */
    public String shortUrl(String url) {
        try {
            return Bitly.as(USERNAME, APIKEY).call(Bitly.shorten(url)).getShortUrl();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return url;
        }
    }

    /**
     * Unlike shortUrl, failure here yields null rather than the input, so callers must check for
     * it.
     */
    public String expandUrl(String url) {
        try {
            return Bitly.as(USERNAME, APIKEY).call(Bitly.expand(url)).getLongUrl();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }
}
