package uk.drameza.panicbuttonpro.util;

import android.text.TextUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.repository.PanicContactRepository;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl;

/**
 * The conditions an alert must meet before it starts.
 */
@EBean
public class Conditions {

    @Pref
    protected PanicButtonSettings_ settings;

    @Bean(PanicContactRepositoryImpl.class)
    protected PanicContactRepository panicContactRepository;

    /**
     * An SMS is the remote command when the command is switched on, its text is the stored
     * command (case and surrounding spaces aside) and it comes from one of the panic contacts.
     */
    public boolean hasRemoteCommand(String from, String text) {
        return settings.remoteEnabled().get()
                && !TextUtils.isEmpty(text)
                && text.trim().equalsIgnoreCase(settings.remoteCommand().get().trim())
                && panicContactRepository.exists(from);
    }

    /**
     * Audio (0), photo (1) and video (2) alerts need the full features.
     */
    public void validateSendPanicAlert(int type, ValidationCallback callback) {
        if (settings.fullFeaturesEnabled().get()) {
            callback.onValidationSuccess();
        } else {
            callback.onValidationError(R.string.general_full_features_disabled);
        }
    }
}
