/*
 * Holds the UUIDs and byte arrays that the message classes put into their payloads, so each
 * message names its characteristic and, for writes, the bytes to send. The first two UUIDs follow
 * the standard Bluetooth base form. The rest share one vendor base and differ only in their first
 * group.
 */
package uk.drameza.panicbuttonpro.wearables.ble.messages;

import java.util.UUID;

public class BleCharacteristics {

    public static final UUID CLIENT_CHARACTERISTIC_CONFIGURATION =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Two bytes each, meant for the configuration descriptor above. Only the first byte differs
     * between enable and disable.
     */
    public static final byte[] ENABLE_NOTIFICATION_VALUE  = {0x1, 0x0};
    public static final byte[] DISABLE_NOTIFICATION_VALUE = {0x0, 0x0};


    public static final UUID CHAR_BATTERY_LEVEL =
            UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    public static final UUID SERVICE_VSN_SIMPLE_SERVICE =
            UUID.fromString("fffffff0-00f7-4000-b000-000000000000");

    public static final UUID CHAR_STEALTH_MODE_CONFIGURATION =
            UUID.fromString("fffffff1-00f7-4000-b000-000000000000");
    public static final UUID CHAR_DETECTION_CONFIG =
            UUID.fromString("fffffff2-00f7-4000-b000-000000000000");
    public static final UUID CHAR_DETECTION_NOTIFY =
            UUID.fromString("fffffff4-00f7-4000-b000-000000000000");

    public static final UUID CHAR_APP_VERIFICATION =
            UUID.fromString("fffffff5-00f7-4000-b000-000000000000");

    public static final UUID CHAR_ACKNOWLEDGE_OR_CANCEL_BUTTON_PRESS =
            UUID.fromString("fffffff3-00f7-4000-b000-000000000000");

    //CONFIRMATION MODIFY VALUES
    public static final byte[] ACKNOWLEDGE_BUTTON_PRESS_VALUE = {1};
    /**
     * Single-byte values that ConfirmationWriteMessage can carry to the acknowledge-or-cancel
     * characteristic.
     */
    public static final byte[] CANCEL_BUTTON_PRESS_VALUE  = {0};

    // APP VERIFICATION VALUES
    public static final byte[] NEW_APP_VERIFICATION_VALUE = {(byte)0x80, (byte)0xBE, (byte)0xF5, (byte)0xAC, (byte)0xFF};
    /**
     * Each detection value has exactly one distinct bit set (1, 2, 4, 8, 16), so no two overlap.
     * DetectionWriteMessage carries arrays like these to the detection config characteristic.
     */
    public static final byte[] SHORT_PRESS_DETECTION_VALUE = {1};
    public static final byte[] LONG_PRESS_DETECTION_VALUE = {2};
    public static final byte[] FALL_DETECTION_VALUE = {4};
    public static final byte[] HIGH_G_DETECTION_VALUE = {8};
    public static final byte[] RAW_ACCELEROMETER_REPORTING_VALUE = {16};
    public static final byte[] STEALTH_MODE_NORMAL_VALUE = {0}; // enable buzzer and LED
    public static final byte[] STEALTH_MODE_MUTE_VALUE = {1}; // mute buzzer, enable LED.
    public static final byte[] STEALTH_MODE_BLIND_VALUE = {2};// Disable LED and enable buzzer.
    public static final byte[] STEALTH_MODE_FULL_VALUE = {3};// Disable buzzer and LEDs.
}
