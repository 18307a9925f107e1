/*
 * Converts panic-button events to and from JSON strings with Gson, always rebuilding incoming
 * strings as WearableEvent objects.
 */
package uk.drameza.panicbuttonpro.wear;

import com.google.gson.Gson;

import uk.drameza.panicbutton.wearables.api.Event;
import uk.drameza.panicbutton.wearables.api.WearableEvent;
import uk.drameza.panicbutton.wearables.api.WearableTranslator;

public class AndroidWearTranslator implements WearableTranslator<Event, String> {

    @Override
    public String from(final Event event) {
        // Gson serializes the event's runtime class, so subclass fields are written too.
        return new Gson().toJson(event);
    }

    @Override
    public Event toEvent(final String message) {
        // A concrete class is required to build the result.
        return new Gson().fromJson(message, WearableEvent.class);
    }
}
