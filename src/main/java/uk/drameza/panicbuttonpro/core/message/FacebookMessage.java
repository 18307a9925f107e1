/*
 * Builds a Facebook post. The title is the map link for the location, or null without a valid
 * location. The content is the settings' Facebook text followed by the address, the link and a
 * footer on its own line.
 */
package uk.drameza.panicbuttonpro.core.message;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.util.BasicValidator;

@EBean
public class FacebookMessage extends Message {

    @StringRes(R.string.pref_facebook_message_default)
    protected String body;

    @StringRes(R.string.text_facebook_message_footer)
    protected String footer;

    @Override
    public Message build() {

        setTitle(buildTitle());

        setContent(buildContent());

        return this;
    }

    private String buildContent() {

        // Reloading the text from settings on each build stops earlier appends from piling up; the
        // resource default in body is always overwritten.
        body = settings.facebookMessage().get();

        addAddress();

        addLocation();

        addFooter();

        return body;

    }

    private String buildTitle() {

        if (!BasicValidator.isValid(location)) {
            return null;
        }

        // With shorten set, the shortener is called here and again in addLocation(), once for the
        // title and once for the content.
        return shorten ? shortener.shortUrl(locationToLink.convert(location)) : locationToLink.convert(location);
    }

    private void addLocation() {

        if (BasicValidator.isValid(location)) {
            body += shorten ? (
                    SPACE + shortener.shortUrl(locationToLink.convert(location)))
                    : (SPACE + locationToLink.convert(location));
        }
    }

    private void addAddress() {

        if (BasicValidator.isValid(address)) {
            body += (SPACE + addressToString.convert(address));
        }
    }

    private void addFooter() {

        body += (NEW_LINE + footer);
    }
}
