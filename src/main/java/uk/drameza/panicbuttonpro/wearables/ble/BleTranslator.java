/*
 * Declares a WearableTranslator between Event and BleMessage whose two conversions both return
 * null for every input, so no mapping happens in either direction.
 */
package uk.drameza.panicbuttonpro.wearables.ble;

import uk.drameza.panicbutton.wearables.api.Event;
import uk.drameza.panicbutton.wearables.api.WearableTranslator;
import uk.drameza.panicbuttonpro.wearables.ble.messages.BleMessage;

public class BleTranslator implements WearableTranslator<Event, BleMessage> {
    @Override
    public BleMessage from(Event event) {
        return null;
    }

    @Override
    public Event toEvent(BleMessage message) {
        return null;
    }
}
