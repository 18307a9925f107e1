/*
 * Callback through which send hands back the resulting message bytes.
 */
package uk.drameza.panicbuttonpro.wearables.ble.api;

public interface BleMessageResult {

    void onMessageResult(byte[] data);
}
