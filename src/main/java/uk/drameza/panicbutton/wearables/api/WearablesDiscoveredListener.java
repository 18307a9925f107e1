/*
 * Callback passed to WearablesDiscoveryService.discover to receive the devices found.
 */
package uk.drameza.panicbutton.wearables.api;

import java.util.List;

public interface WearablesDiscoveredListener {

    void onWearablesDiscovered(List<WearableDevice> devices);
}
