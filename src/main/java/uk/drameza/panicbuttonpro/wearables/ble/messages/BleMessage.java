/*
 * Base of the BLE messages. Each subclass fills the shared payload map in its constructor under
 * the keys below, and getType tells the handler whether to read, write or set up notifications.
 */
package uk.drameza.panicbuttonpro.wearables.ble.messages;

import java.util.HashMap;
import java.util.Map;

import uk.drameza.panicbutton.wearables.api.Event;

public abstract class BleMessage implements Event {
    protected static final String TYPE = "type";
    protected static final String UUID = "uuid";
    protected static final String VALUE = "value";

    protected Map<String, Object> payload = new HashMap<>();

    @Override
    public Map<String, Object> getPayload() {
        return payload;
    }

    public abstract BleMessageType getType();

    public enum BleMessageType { WRITE, READ, NOTIFY }
}
