/*
 * Builds an EmailPanicSender for a given Context. The constructor and rebind() both run init_(),
 * which creates a Mailer for that Context and stores the Context as the sender's context, so
 * rebind() replaces the Mailer as well.
 */
package uk.drameza.panicbuttonpro.core.sender;

import android.content.Context;

import uk.drameza.panicbuttonpro.extensions.Mailer_;

public final class EmailPanicSender_
    extends EmailPanicSender
{

    private Context context_;

    private EmailPanicSender_(Context context) {
        context_ = context;
        init_();
    }

    public static EmailPanicSender_ getInstance_(Context context) {
        return new EmailPanicSender_(context);
    }

    private void init_() {
        mailer = Mailer_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
