/*
 * Listens for messages from wearables and turns each one into an event for the app. The payload
 * bytes become a string, the translator parses it as JSON into an Event, and the adapter's receive
 * forwards it to the in-app service if wear support is enabled. Every message is handled this way,
 * whatever path it arrived on.
 */
package uk.drameza.panicbuttonpro.wearables.wear;

import android.util.Log;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;

import uk.drameza.panicbutton.wearables.api.Event;
import uk.drameza.panicbutton.wearables.api.WearableAdapter;
import uk.drameza.panicbutton.wearables.api.WearableTranslator;

@EService
public class AndroidWearReceiver extends WearableListenerService
{
    private static final String TAG = "WearService";

    /**
     * Singleton scope means this is the same adapter instance that sends to the wearables.
     */
    @Bean(AndroidWearAdapter.class)
    protected WearableAdapter adapter ;

    @Bean(AndroidWearTranslator.class)
    protected WearableTranslator translator;

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.d(TAG, "WearMessage received");
        // Decoded with the platform default charset, matching the getBytes() call on the sending
        // side.
        String message = new String(messageEvent.getData());
        Log.d(TAG, String.format("Received ALERT_SERVICE(%s)", message));
        // The cast is needed because the translator field is declared without type arguments.
        Event event = (Event) translator.toEvent(message);
        adapter.receive(event);
        super.onMessageReceived(messageEvent);
    }

    @Override
    public void onPeerConnected(Node node) {
        Log.d(TAG, "Peer "+node.getDisplayName()+" is connected");
        super.onPeerConnected(node);
    }
}
