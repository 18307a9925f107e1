/*
 * Builds a request to read the battery level characteristic. The constructor stores only its UUID,
 * and the READ type tells the handler to read rather than write.
 */
package uk.drameza.panicbuttonpro.wearables.ble.messages;

public class BatteryLevelMessage extends BleMessage {
    public static final String EVENT_READ_BATTERY = "EVENT_READ_BATTERY";

    public BatteryLevelMessage() {
        payload.put(UUID, BleCharacteristics.CHAR_BATTERY_LEVEL);
    }

    @Override
    public BleMessageType getType() {
        return BleMessageType.READ;
    }

    @Override
    public String getName() {
        return EVENT_READ_BATTERY;
    }
}
