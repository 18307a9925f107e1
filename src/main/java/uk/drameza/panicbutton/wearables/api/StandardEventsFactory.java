/*
 * Builds WearableEvent objects for each of the seven Event name constants. Every name has two
 * overloads. One passes a caller's payload map straight to the event. The other wraps a single
 * description string into a new map under the key "description". The factory holds no state, so
 * one instance can serve any number of callers. MainWearActivity uses the string form for its
 * start event and reads the same "description" key back from replies.
 */
package uk.drameza.panicbutton.wearables.api;

import java.util.HashMap;
import java.util.Map;

public class StandardEventsFactory {

    public Event getStartEvent(String description) {
        return new WearableEvent(Event.EVENT_PANIC_START, toMap(description));
    }

    /**
     * The caller's map reference is stored as is, so later changes to that map show through the
     * event's payload.
     */
    public Event getStartEvent(Map<String, Object> payload) {
        return new WearableEvent(Event.EVENT_PANIC_START, payload);
    }

    public Event getStopEvent(String description) {
        return new WearableEvent(Event.EVENT_PANIC_STOP, toMap(description));
    }

    public Event getStopEvent(Map<String, Object> payload) {
        return new WearableEvent(Event.EVENT_PANIC_STOP, payload);
    }

    public Event getLocatingEvent(Map<String, Object> payload) {
        return new WearableEvent(Event.EVENT_LOCATING, payload);
    }

    public Event getLocatingEvent(String description) {
        return new WearableEvent(Event.EVENT_LOCATING, toMap(description));
    }

    public Event getSendingEvent(Map<String, Object> payload) {
        return new WearableEvent(Event.EVENT_SENDING, payload);
    }

    public Event getSendingEvent(String description) {
        return new WearableEvent(Event.EVENT_SENDING, toMap(description));
    }

    public Event getSentEvent(Map<String, Object> payload) {
        return new WearableEvent(Event.EVENT_ALERT_SENT, payload);
    }

    public Event getSentEvent(String description) {
        return new WearableEvent(Event.EVENT_ALERT_SENT, toMap(description));
    }

    public Event getFailedEvent(Map<String, Object> payload) {
        return new WearableEvent(Event.EVENT_ALERT_FAILED, payload);
    }

    public Event getFailedEvent(String description) {
        return new WearableEvent(Event.EVENT_ALERT_FAILED, toMap(description));
    }

    public Event getWarningEvent(Map<String, Object> payload) {
        return new WearableEvent(Event.EVENT_ALERT_WARNING, payload);
    }

    public Event getWarningEvent(String description) {
        return new WearableEvent(Event.EVENT_ALERT_WARNING, toMap(description));
    }

    /**
     * Each call makes a new mutable HashMap; a null description is kept as a null value under
     * "description".
     */
    private Map<String, Object> toMap(String description) {
        Map<String, Object> map = new HashMap<>();
        map.put("description", description);
        return map;
    }
}
