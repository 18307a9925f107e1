/*
 * Concrete SmsMessage wired from a Context. init_ loads the base and quick texts and the three
 * sentence labels from resources, and sets settings, services and the profile repository. It then
 * calls afterInjection().
 */
package uk.drameza.panicbuttonpro.core.message;

import android.content.Context;
import android.content.res.Resources;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.ConversionService_;
import uk.drameza.panicbuttonpro.extensions.BitlyUrlShortener_;
import uk.drameza.panicbuttonpro.repository.ProfileRepositoryImpl_;

public final class SmsMessage_
    extends SmsMessage
{

    private Context context_;

    private SmsMessage_(Context context) {
        context_ = context;
        init_();
    }

    public static SmsMessage_ getInstance_(Context context) {
        return new SmsMessage_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        settings = new PanicButtonSettings_(context_);
        // Overwritten at the start of every build, so this value is never sent as it stands.
        body = resources_.getString(R.string.pref_sms_message_default);
        quickSmsMessage = resources_.getString(R.string.pref_sms_quick_message_default);
        titleFrom = resources_.getString(R.string.sms_message_from);
        titleLocation = resources_.getString(R.string.sms_message_current_location);
        titleDefaultAddress = resources_.getString(R.string.sms_message_default_address);
        conversionService = ConversionService_.getInstance_(context_);
        shortener = BitlyUrlShortener_.getInstance_(context_);
        profileRepository = ProfileRepositoryImpl_.getInstance_(context_);
        context = context_;
        // Unlike EmailMessage_, no profile is loaded here; SmsMessage fetches it during each
        // build.
        afterInjection();
    }

    /**
     * Rewiring resets body and quickSmsMessage to resource defaults and re-reads the premium flag.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
