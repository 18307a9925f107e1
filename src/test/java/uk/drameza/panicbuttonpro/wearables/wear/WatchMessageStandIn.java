package uk.drameza.panicbuttonpro.wearables.wear;

import com.google.android.gms.wearable.MessageEvent;

/**
 * Test stand-in for a message between the Android Wear watch and the phone, as the Wearable API
 * hands it over: a path and the JSON of a wearable event.
 */
public class WatchMessageStandIn implements MessageEvent {

    private final String path;
    private final String json;

    public WatchMessageStandIn(String path, String json) {
        this.path = path;
        this.json = json;
    }

    @Override
    public int getRequestId() {
        return 1;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public byte[] getData() {
        return json.getBytes();
    }

    @Override
    public String getSourceNodeId() {
        return "watch-node";
    }
}
