/*
 * Identifies a wearable device by a UUID and a name.
 */
package uk.drameza.panicbutton.wearables.api;

import java.util.UUID;

public interface WearableDevice {

    UUID getUuid();

    String getName();

}
