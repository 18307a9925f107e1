/*
 * Base for the network socializers: both post overloads forward an event to the default EventBus
 * instance, where subscribers receive login, logout and panic results.
 */
package uk.drameza.panicbuttonpro.social;

import de.greenrobot.event.EventBus;

import uk.drameza.panicbuttonpro.core.sender.events.PanicEvent;
import uk.drameza.panicbuttonpro.social.events.SocialEvent;

public abstract class AbstractSocializer implements Socializer {

    private EventBus Bus = EventBus.getDefault();

    protected void post(SocialEvent event) {
        Bus.post(event);
    }

    protected void post(PanicEvent event) {
        Bus.post(event);
    }

}
