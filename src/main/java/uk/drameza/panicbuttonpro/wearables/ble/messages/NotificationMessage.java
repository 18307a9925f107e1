/*
 * Asks for notifications on the detection notify characteristic. The NOTIFY type, rather than READ
 * or WRITE, tells the handler which operation to run.
 */
package uk.drameza.panicbuttonpro.wearables.ble.messages;

public class NotificationMessage extends BleMessage {

    public static final String EVENT_NOTIFICATION_SETUP = "EVENT_NOTIFICATION_SETUP";

    public NotificationMessage() {
        payload.put(UUID, BleCharacteristics.CHAR_DETECTION_NOTIFY);
    }

    @Override
    public BleMessageType getType() {
        return BleMessageType.NOTIFY;
    }

    @Override
    public String getName() {
        return EVENT_NOTIFICATION_SETUP;
    }
}
