/*
 * Converts between app Events and PebbleDictionary messages using two integer keys. from writes
 * the event name under key 0 and the payload's description string under key 1. toEvent reads key 0
 * as a message id and maps only 100 and 101, to panic start and panic stop.
 */
package uk.drameza.panicbuttonpro.wearables.pebble;

import com.getpebble.android.kit.util.PebbleDictionary;

import org.androidannotations.annotations.EBean;

import uk.drameza.panicbutton.wearables.api.Event;
import uk.drameza.panicbutton.wearables.api.WearableEvent;
import uk.drameza.panicbutton.wearables.api.WearableTranslator;

@EBean
public class PebbleTranslator implements WearableTranslator<Event, PebbleDictionary> {

    // Message Types
    private static final int MESSAGE_START_SERVICE = 100;
    private static final int MESSAGE_STOP_SERVICE = 101;

    // Constants uniquely identifying a 'field' in the PebbleDictionary
    private static final int FIELD_EVENT = 0;
    private static final int FIELD_EVENT_DETAILS = 1;

    @Override
    public PebbleDictionary from(Event event) {
        PebbleDictionary dataToSend = new PebbleDictionary();
        dataToSend.addString(FIELD_EVENT, event.getName());
        dataToSend.addString(FIELD_EVENT_DETAILS, (String) event.getPayload().get("description"));
        return dataToSend;
    }

    @Override
    public Event toEvent(PebbleDictionary data) {
        Event wearableEvent = null;

        // For example, a dictionary with 101 under key 0 yields an EVENT_PANIC_STOP event built
        // with a null second argument. A value of 7 matches no case and yields null, which
        // PebbleReceiver acknowledges and drops.
        long eventId = data.getInteger(FIELD_EVENT);
        switch ((int)eventId) {
            case MESSAGE_START_SERVICE:
                wearableEvent = new WearableEvent(Event.EVENT_PANIC_START, null);
                break;
            case MESSAGE_STOP_SERVICE:
                wearableEvent = new WearableEvent(Event.EVENT_PANIC_STOP, null);
                break;
        }
        return wearableEvent;
    }
}
