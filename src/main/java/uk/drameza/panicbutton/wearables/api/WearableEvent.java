/*
 * Pairs an event name with a payload map. The fields are final, but the map is kept by reference,
 * so whoever holds it can still change its contents. Nothing here checks the payload, and toString
 * concatenates both fields, printing a null payload as the text null.
 */
package uk.drameza.panicbutton.wearables.api;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Basic implementation of the wearable event data structure
 * <p/>
 */
public class WearableEvent implements Event {

    private final String name;
    private final Map<String, Object> payload;

    public WearableEvent(@NonNull String name, Map<String, Object> payload) {
        this.name = name;
        this.payload = payload;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Map<String, Object> getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "WearableEvent{" +
                "event='" + name + '\'' +
                ", payload='" + payload + '\'' +
                '}';
    }
}
