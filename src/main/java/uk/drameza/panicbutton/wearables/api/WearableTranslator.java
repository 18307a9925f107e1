package uk.drameza.panicbutton.wearables.api;

/**
 * Provides a translation between passed message and
 * {@link WearableEvent} object
 * <p/>
 */

public interface WearableTranslator<Event, T> {

    /**
     * Event here is a type parameter, not the Event interface.
     */
    Event toEvent(T message);

    T from(Event event);
}
