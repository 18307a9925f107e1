/*
 * Base for senders that keeps the recipient list handed in by put() and the injected Context, and
 * posts completion and error events on the default EventBus, so listeners get results without
 * holding the sender. Subclasses implement send(Message) and read receivers, which stays null
 * until put() is called.
 */
package uk.drameza.panicbuttonpro.core.sender;

import android.content.Context;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import uk.drameza.panicbuttonpro.core.message.Message;
import uk.drameza.panicbuttonpro.core.sender.events.PanicEvent;
import uk.drameza.panicbuttonpro.events.ErrorEvent;

@EBean
public abstract class AbstractPanicSender implements PanicSender {

    @RootContext
    protected Context context;

    protected List<String> receivers;

    @Override
    public void put(List<String> receivers) {
        this.receivers = receivers;
    }

    protected Context getContext() {
        return context;
    }

    protected void onComplete(PanicEvent event) {
        EventBus.getDefault().post(event);
    }

    protected void onError(ErrorEvent event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public abstract void send(Message message);

}
