/*
 * Builds a WhatsApp message. The title is the location's map link, or null without a valid
 * location. The content is the settings' WhatsApp text followed by the address and the link, each
 * after a space; unlike FacebookMessage, no footer is added.
 */
package uk.drameza.panicbuttonpro.core.message;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.util.BasicValidator;

@EBean
public class WhatsAppMessage extends Message {

    @StringRes(R.string.pref_whatsapp_message_default)
    protected String body;

    @Override
    public Message build() {

        setTitle(buildTitle());

        setContent(buildContent());

        return this;
    }

    private String buildContent() {

        // Reloaded on every build, so the resource default in body is never used and repeated
        // builds do not accumulate.
        body = settings.whatsappMessage().get();

        addAddress();

        addLocation();

        return body;

    }

    private String buildTitle() {

        if (!BasicValidator.isValid(location)) {
            return null;
        }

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
}
