/*
 * Writes caller-supplied bytes, for example one of the detection values in BleCharacteristics, to
 * the same detection config characteristic that DetectionReadMessage reads.
 */
package uk.drameza.panicbuttonpro.wearables.ble.messages;

public class DetectionWriteMessage extends BleMessage {
    public static final String EVENT_WRITE_DETECTION = "EVENT_WRITE_DETECTION";

    public DetectionWriteMessage(byte[] value) {
        payload.put(UUID, BleCharacteristics.CHAR_DETECTION_CONFIG);
        payload.put(VALUE, value);
    }

    @Override
    public BleMessageType getType() {
        return BleMessageType.WRITE;
    }

    @Override
    public String getName() {
        return EVENT_WRITE_DETECTION;
    }
}
