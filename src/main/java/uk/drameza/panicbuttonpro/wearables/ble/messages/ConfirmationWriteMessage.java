/*
 * Wraps a write of caller-supplied bytes, such as the acknowledge or cancel values in
 * BleCharacteristics, to the button-press characteristic. The array is stored as given.
 */
package uk.drameza.panicbuttonpro.wearables.ble.messages;

public class ConfirmationWriteMessage extends BleMessage {
    public static final String EVENT_ACKNOWLEDGE_PRESS = "EVENT_WRITE_CONFIRMATION";

    public ConfirmationWriteMessage(byte[] value) {
        payload.put(UUID, BleCharacteristics.CHAR_ACKNOWLEDGE_OR_CANCEL_BUTTON_PRESS);
        payload.put(VALUE, value);
    }

    @Override
    public BleMessageType getType() {
        return BleMessageType.WRITE;
    }

    @Override
    public String getName() {
        return EVENT_ACKNOWLEDGE_PRESS;
    }
}
