/*
 * Writes the fixed app verification bytes from BleCharacteristics to the verification
 * characteristic, with no input from the caller.
 */
package uk.drameza.panicbuttonpro.wearables.ble.messages;

import java.util.HashMap;
import java.util.Map;

public class VerificationMessage extends BleMessage {

    public static final String EVENT_VERIFICATION = "EVENT_VERIFICATION";
    /**
     * This private map hides the inherited payload field. The constructor fills this one and
     * getPayload is overridden to return it, so the inherited map stays empty.
     */
    private final Map<String, Object> payload = new HashMap<>();

    public VerificationMessage() {
        payload.put(UUID, BleCharacteristics.CHAR_APP_VERIFICATION);
        payload.put(VALUE, BleCharacteristics.NEW_APP_VERIFICATION_VALUE);
    }

    @Override
    public Map<String, Object> getPayload() {
        return payload;
    }

    @Override
    public BleMessageType getType() {
        return BleMessageType.WRITE;
    }

    @Override
    public String getName() {
        return EVENT_VERIFICATION;
    }
}
