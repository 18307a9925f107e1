/*
 * Converts events to JSON text with Gson and back again. from serializes whatever concrete event
 * it is given, and toEvent always builds a WearableEvent, so a subclass sent out returns as a
 * WearableEvent.
 */
package uk.drameza.panicbuttonpro.wearables.wear;

import com.google.gson.Gson;

import org.androidannotations.annotations.EBean;

import uk.drameza.panicbutton.wearables.api.Event;
import uk.drameza.panicbutton.wearables.api.WearableEvent;
import uk.drameza.panicbutton.wearables.api.WearableTranslator;

@EBean
public class AndroidWearTranslator implements WearableTranslator<Event, String> {

    public String from(Event original) {
        // A new Gson is built on each call; no instance is shared between calls.
        Gson gson = new Gson();
        return gson.toJson(original);
    }

    public Event toEvent(String translatedObject) {
        Gson gson = new Gson();
        // Incoming data is always deserialized as a WearableEvent.
        return gson.fromJson(translatedObject, WearableEvent.class);
    }
}
