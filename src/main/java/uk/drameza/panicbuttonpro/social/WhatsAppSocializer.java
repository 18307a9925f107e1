/*
 * Sends the panic message through WhatsApp by handing it to the WhatsApp app with a plain-text
 * share intent. There is no account login, only a preference flag that login sets, logout clears
 * and isLoggedIn reads.
 */
package uk.drameza.panicbuttonpro.social;

import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.core.message.Message;
import uk.drameza.panicbuttonpro.events.ErrorEvent;

@EBean
public class WhatsAppSocializer extends AbstractSocializer {

    private static final String TAG = "WhatsAppSocializer";

    @RootContext
    protected Context context;

    @Pref
    protected PanicButtonSettings_ settings;

    @Override
    public void login() {
        settings.whatsappEnabled().put(true);
    }

    @Override
    public void logout() {
        settings.whatsappEnabled().put(false);
    }

    @Override
    public void post(Message message) {
        Intent intent = new Intent();
        intent.setPackage("com.whatsapp");
        // Android requires NEW_TASK to start an activity from a context that is not an Activity,
        // such as the root context here may be.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message.getContent());
        intent.setType("text/plain");
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            // Failures, such as no matching WhatsApp activity, go out as an ErrorEvent rather than
            // a PanicEvent.
            EventBus.getDefault().post(new ErrorEvent(ex.getLocalizedMessage()));
        }
    }

    @Override
    public void authorize(int requestCode, int resultCode, Intent data) {
        // not needed
    }

    @Override
    public boolean isLoggedIn() {
        return settings.whatsappEnabled().get();
    }
}
