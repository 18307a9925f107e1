/*
 * Requests a read of the stealth mode characteristic, whose values the STEALTH_MODE constants in
 * BleCharacteristics list as 0 through 3.
 */
package uk.drameza.panicbuttonpro.wearables.ble.messages;

public class StealthReadMessage extends BleMessage {
    public static final String EVENT_READ_STEALTH = "EVENT_READ_STEALTH";

    public StealthReadMessage() {
        payload.put(UUID, BleCharacteristics.CHAR_STEALTH_MODE_CONFIGURATION);
    }

    @Override
    public BleMessageType getType() {
        return BleMessageType.READ;
    }

    @Override
    public String getName() {
        return EVENT_READ_STEALTH;
    }
}
