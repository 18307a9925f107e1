package uk.drameza.panicbuttonpro.wearables.pebble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.getpebble.android.kit.Constants;
import com.getpebble.android.kit.util.PebbleDictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.robolectric.RuntimeEnvironment;

/**
 * Test stand-in for the Pebble watch with its phone app: it broadcasts what the Pebble app
 * broadcasts when the watch connects and when the watch app sends a message, and reads the
 * messages the phone sends to the watch app.
 */
class PebbleWatchStandIn {

    private static final UUID WATCH_APP = UUID.fromString("4f2b69ff-563b-48fc-98e2-3d59bb18540f");

    private final Application app = RuntimeEnvironment.getApplication();

    void connect() {
        broadcast(new Intent(Constants.INTENT_PEBBLE_CONNECTED));
    }

    /** The watch app sends a message id (100 start, 101 stop) under key 0. */
    void send(int message) {
        PebbleDictionary data = new PebbleDictionary();
        data.addInt32(0, message);
        broadcast(new Intent(Constants.INTENT_APP_RECEIVE)
                .putExtra(Constants.APP_UUID, WATCH_APP)
                .putExtra(Constants.TRANSACTION_ID, 7)
                .putExtra(Constants.MSG_DATA, data.toJsonString()));
    }

    /** The event names (key 0) that the phone sent to the watch app. */
    List<String> received() throws JSONException {
        List<String> events = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Constants.INTENT_APP_SEND.equals(intent.getAction())
                    && WATCH_APP.equals(intent.getSerializableExtra(Constants.APP_UUID))) {
                events.add(PebbleDictionary.fromJson(intent.getStringExtra(Constants.MSG_DATA)).getString(0));
            }
        }
        return events;
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
