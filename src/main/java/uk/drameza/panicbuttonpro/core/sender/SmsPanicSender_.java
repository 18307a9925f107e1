/*
 * Builds an SmsPanicSender for a given Context. The constructor and rebind() both run init_(),
 * which creates a PermissionsHelper and a NotificationsHandler for that Context and stores the
 * Context as the sender's context. rebind() therefore swaps all three for a new Context, and
 * register() uses that new Context's application context.
 */
package uk.drameza.panicbuttonpro.core.sender;

import android.content.Context;

import uk.drameza.panicbuttonpro.permissions.PermissionsHelper_;
import uk.drameza.panicbuttonpro.util.NotificationsHandler_;

public final class SmsPanicSender_
    extends SmsPanicSender
{

    private Context context_;

    private SmsPanicSender_(Context context) {
        context_ = context;
        init_();
    }

    public static SmsPanicSender_ getInstance_(Context context) {
        return new SmsPanicSender_(context);
    }

    private void init_() {
        permissionsHelper = PermissionsHelper_.getInstance_(context_);
        notificationsHandler = NotificationsHandler_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
