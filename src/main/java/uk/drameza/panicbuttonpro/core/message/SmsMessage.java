/*
 * Builds an SMS alert body: the chosen base text, then optional "from <name>." and default-address
 * sentences from the user profile, then the map link for the location. Without a valid location
 * the whole body is replaced by the quick message. The title is never set here, so it keeps its
 * initial value.
 */
package uk.drameza.panicbuttonpro.core.message;

import android.text.TextUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.objects.Profile;
import uk.drameza.panicbuttonpro.repository.ProfileRepository;
import uk.drameza.panicbuttonpro.repository.ProfileRepositoryImpl;
import uk.drameza.panicbuttonpro.util.BasicValidator;

@EBean
public class SmsMessage extends Message {

    @StringRes(R.string.sms_message_default_address)
    protected String titleDefaultAddress;

    @StringRes(R.string.sms_message_from)
    protected String titleFrom;

    @StringRes(R.string.sms_message_current_location)
    protected String titleLocation;

    @StringRes(R.string.pref_sms_message_default)
    protected String body;

    @StringRes(R.string.pref_sms_quick_message_default)
    protected String quickSmsMessage;

    private String fullName;

    @Bean(ProfileRepositoryImpl.class)
    protected ProfileRepository profileRepository;

    private Profile profile;

    @Override
    public Message build() {

        setContent(buildContent());

        return this;
    }

    private String buildContent() {

        // Only premium users get their stored texts; others start again from the resource default.
        if (premium) {

            body = settings.smsMessage().get();

            // Premium also swaps the quick message used when there is no location; non-premium
            // keeps the resource one.
            quickSmsMessage = settings.quickMessage().get();
        } else {

            body = context.getString(R.string.pref_sms_message_default);
        }

        addFrom();

        addDefaultAddress();

        addLocation();

        return body;
    }

    private void addFrom() {

        profile = profileRepository.get();

        fullName = profile.getFullName();

        if (!TextUtils.isEmpty(fullName)) {

            // E.g. body "Help!", from-text "from" and name "Ann Lee" give "Help! from Ann Lee.".
            body += (SPACE + titleFrom + SPACE + fullName + PERIOD);
        }
    }

    private void addDefaultAddress() {

        // addFrom() has already loaded the profile; this fallback lets the method work on its own.
        if (profile == null) {
            profile = profileRepository.get();
        }

        String defaultAddress = profile.getAddress().get();

        if (!TextUtils.isEmpty(defaultAddress)) {

            body += (SPACE + titleDefaultAddress + SPACE + defaultAddress + PERIOD);
        }
    }

    private void addLocation() {

        if (BasicValidator.isValid(location)) {

            // The link comes after the current-location label, shortened first when shorten is
            // set.
            body += shorten ? (SPACE + titleLocation + SPACE
                    + shortener.shortUrl(locationToLink.convert(location)))
                    : (SPACE + titleLocation + SPACE + locationToLink.convert(location));

        } else {

            // Discards everything built so far, including the name and default address.
            body = quickSmsMessage;
        }
    }
}
