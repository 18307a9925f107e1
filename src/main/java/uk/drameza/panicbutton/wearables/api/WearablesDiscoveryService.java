/*
 * Finds wearables through a listener or a returned list, and registers devices.
 */
package uk.drameza.panicbutton.wearables.api;

import java.util.List;

public interface WearablesDiscoveryService {

    void discover(WearablesDiscoveredListener listener);

    List<WearableDevice> discover();

    void register(WearableDevice device);

}
