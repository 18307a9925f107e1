/*
 * Builds a tweet of at most 280 characters from a lead text, the address and the map link, trying
 * richer combinations first. buildContent() measures the address and link once, then takes the
 * first case that fits. The cases run: the settings' text with both parts, the resource header
 * with both, both parts alone, the settings' text with the link only. The last case is the header
 * with the link, used without a length check. The footer is added only if the body stays under the
 * limit.
 */
package uk.drameza.panicbuttonpro.core.message;

import android.text.TextUtils;
import android.util.Log;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.util.BasicValidator;

@EBean
public class TwitterMessage extends Message {

    private static final String TAG = "TwitterMessage";

    @StringRes(R.string.pref_twitter_message_default)
    protected String header;

    @StringRes(R.string.text_twitter_message_footer)
    protected String footer;

    private String body = "";

    private static final int MAX_SIZE = 280;

    @Override
    public Message build() {

        setContent(buildContent());

        return this;
    }

    private String buildContent() {

        // Each build starts a new tweet.
        body = "";

        String location = getLocation();

        String address = getAddress();

        String footer = getFooter();

        // Combined size of the optional parts; each already begins with a space.
        int length = (TextUtils.isEmpty(location) ? 0 : location.length()) +
                (TextUtils.isEmpty(address) ? 0 : address.length());

        if ((settings.twitterMessage().get().length() + length) < MAX_SIZE) {

            Log.d(TAG, "case 1");

            body += settings.twitterMessage().get();
            body += address;
            body += location;

            addFooter(footer);

            return body;
        }

        if ((header.length() + length) < MAX_SIZE) {

            Log.d(TAG, "case 2");

            body += header;
            body += address;
            body += location;

            addFooter(footer);

            return body;
        }

        if (length < MAX_SIZE) {

            Log.d(TAG, "case 3");

            body += address;
            body += location;

            addFooter(footer);

            return body;
        }

        // Reached only when address plus link is 280 or more, so the address is dropped. E.g.
        // address 250 and link 40 with a settings text of 100 give 140, which keeps the settings
        // text.
        if ((location.length() + settings.twitterMessage().get().length()) < MAX_SIZE) {

            Log.d(TAG, "case 4");

            body += settings.twitterMessage().get();
            body += location;

            addFooter(footer);

            return body;
        }

        body += header;
        body += location;

        addFooter(footer);

        return body;
    }

    private void addFooter(String footer) {

        // The test is strictly below MAX_SIZE, so a body plus footer of exactly 280 leaves the
        // footer out.
        if ((body.length() + footer.length()) < MAX_SIZE) {

            body += footer;
        }
    }

    private String getLocation() {

        return BasicValidator.isValid(location)
                ? (shorten ? (SPACE + shortener.shortUrl(locationToLink.convert(location)))
                : (SPACE + locationToLink.convert(location)))
                : "";
    }

    private String getAddress() {

        return BasicValidator.isValid(address)
                ? (SPACE + addressToString.convert(address))
                : "";
    }

    private String getFooter() {

        return NEW_LINE + footer;
    }
}
