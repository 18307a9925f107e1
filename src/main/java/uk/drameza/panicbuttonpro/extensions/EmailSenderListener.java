/*
 * Sender callback that also learns which numbered email was sent or failed.
 */
package uk.drameza.panicbuttonpro.extensions;

public interface EmailSenderListener extends BaseSender {
    void emailSent(int id);
    void emailFailed(int id);
}
