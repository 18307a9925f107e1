/*
 * Writes caller-supplied bytes, such as one of the four STEALTH_MODE values, to the stealth mode
 * characteristic that StealthReadMessage reads.
 */
package uk.drameza.panicbuttonpro.wearables.ble.messages;

public class StealthWriteMessage extends BleMessage {
    public static final String EVENT_WRITE_STEALTH = "EVENT_STEALTH_WRITE";

    public StealthWriteMessage(byte[] value) {
        payload.put(UUID, BleCharacteristics.CHAR_STEALTH_MODE_CONFIGURATION);
        payload.put(VALUE, value);
    }

    @Override
    public BleMessageType getType() {
        return BleMessageType.WRITE;
    }

    @Override
    public String getName() {
        return EVENT_WRITE_STEALTH;
    }
}
