/*
 * Concrete EmailMessage that wires its fields from a Context. getInstance_ builds a fresh
 * instance, and init_ fills settings, the two resource strings, the services and the profile
 * repository before running the two setup hooks.
 */
package uk.drameza.panicbuttonpro.core.message;

import android.content.Context;
import android.content.res.Resources;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.ConversionService_;
import uk.drameza.panicbuttonpro.extensions.BitlyUrlShortener_;
import uk.drameza.panicbuttonpro.repository.ProfileRepositoryImpl_;

public final class EmailMessage_
    extends EmailMessage
{

    private Context context_;

    private EmailMessage_(Context context) {
        context_ = context;
        init_();
    }

    public static EmailMessage_ getInstance_(Context context) {
        return new EmailMessage_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        settings = new PanicButtonSettings_(context_);
        subject = resources_.getString(R.string.pref_mail_subject_default);
        message = resources_.getString(R.string.pref_mail_message_default);
        conversionService = ConversionService_.getInstance_(context_);
        shortener = BitlyUrlShortener_.getInstance_(context_);
        profileRepository = ProfileRepositoryImpl_.getInstance_(context_);
        context = context_;
        // Order matters: afterInjection() needs settings and conversionService, and init() needs
        // profileRepository, so both run last.
        afterInjection();
        init();
    }

    /**
     * Re-runs all wiring, which also resets subject and message to resource defaults and reloads
     * the profile.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
