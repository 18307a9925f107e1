/*
 * Emails a panic message to every address passed to put() through the injected Mailer, and
 * attaches a file first when the message extras carry one. The Mailer's boolean result decides
 * whether send(Message) posts a successful or a failed PanicEvent named "email". A thrown
 * exception posts a failed PanicEvent and also an ErrorEvent.
 */
package uk.drameza.panicbuttonpro.core.sender;

import android.util.Log;

import java.io.File;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.message.Message;
import uk.drameza.panicbuttonpro.core.sender.events.PanicEvent;
import uk.drameza.panicbuttonpro.events.ErrorEvent;
import uk.drameza.panicbuttonpro.extensions.Mailer;

@EBean
public class EmailPanicSender extends AbstractPanicSender implements Provider {

    private static final String TAG = "EmailPanicSender";

    @Bean(Mailer.class)
    protected Mailer mailer;

    @Override
    public void send(String recipient, String content) {
        //we have no use for this
    }

    @Override
    public void send(Message message) {
        try {

            boolean sent = sendMail(message);
            if (sent) {
                onComplete(new PanicEvent(getName()).success(true).message(context.getString(R.string.email_panic_sent)));
            } else {
                onComplete(new PanicEvent(getName()).success(false).message(context.getString(R.string.email_panic_failed)));
            }

        } catch (Exception e) {
            Log.e(TAG, "ERR: " + e.getMessage());
            onComplete(new PanicEvent(getName()).success(false).message(context.getString(R.string.email_panic_failed)));
            onError(new ErrorEvent(context.getString(R.string.email_panic_failed)));
        }
    }

    private boolean sendMail(Message message) throws Exception {

        // A key that is present with a null value is skipped rather than passed to the Mailer.
        if (message.getExtra().containsKey(Message.Extras.EXTRA_ATTACHMENT)) {
            File attachment = (File) message.getExtra().get(Message.Extras.EXTRA_ATTACHMENT);
            if (attachment != null) {
                mailer.addAttachment(attachment);
            }
        }

        // receivers comes from put(), and the message title and content become the mail subject
        // and body arguments.
        return mailer.sendMail(receivers, message.getTitle(), message.getContent());
    }

    @Override
    public String getName() {
        return "email";
    }
}
