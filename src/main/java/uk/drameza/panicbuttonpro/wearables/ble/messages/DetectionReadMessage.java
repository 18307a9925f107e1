/*
 * Requests a read of the detection config characteristic. Only the UUID goes into the payload,
 * since a read carries no value.
 */
package uk.drameza.panicbuttonpro.wearables.ble.messages;

public class DetectionReadMessage extends BleMessage {

    public static final String EVENT_READ_DETECTION = "EVENT_READ_DETECTION";

    public DetectionReadMessage() {
        payload.put(UUID, BleCharacteristics.CHAR_DETECTION_CONFIG);
    }

    @Override
    public BleMessageType getType() {
        return BleMessageType.READ;
    }

    @Override
    public String getName() {
        return EVENT_READ_DETECTION;
    }
}
