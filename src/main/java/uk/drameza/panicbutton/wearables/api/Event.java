package uk.drameza.panicbutton.wearables.api;

import java.io.Serializable;
import java.util.Map;

/**
 * Basic interface for entities which allow passing
 * information between wearable device
 * <p/>
 */
public interface Event extends Serializable {
    /**
     * These strings are sent as event names and compared by exact match, so renaming a value
     * breaks matching receivers.
     */
    String EVENT_PANIC_START = "EVENT_START"; // wearable start
    String EVENT_PANIC_STOP = "EVENT_STOP";
    String EVENT_LOCATING = "EVENT_LOCATING"; // intermediate event
    String EVENT_SENDING = "EVENT_SENDING"; // intermediate event
    String EVENT_ALERT_SENT = "EVENT_ALERT_SENT";
    String EVENT_ALERT_FAILED = "EVENT_ALERT_FAILED";
    String EVENT_ALERT_WARNING = "EVENT_ALERT_WARNING";

    String getName();

    Map<String, Object> getPayload();

}
