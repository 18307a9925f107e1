/*
 * Receives data pushed by the Pebble watch app, turns it into an Event through PebbleTranslator
 * and passes it to the PebbleAdapter singleton. The adapter forwards it to the app's service if
 * Pebble support is enabled.
 */
package uk.drameza.panicbuttonpro.wearables.pebble;

import android.content.Context;
import android.util.Log;

import com.getpebble.android.kit.PebbleKit;
import com.getpebble.android.kit.util.PebbleDictionary;

import java.util.UUID;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EReceiver;

import uk.drameza.panicbutton.wearables.api.Event;
import uk.drameza.panicbutton.wearables.api.WearableAdapter;
import uk.drameza.panicbutton.wearables.api.WearableTranslator;

@EReceiver
public class PebbleReceiver extends PebbleKit.PebbleDataReceiver {

    private static final String TAG = "PebbleReceiver";
    private static final UUID PEBBLE_APP_UUID = UUID.fromString("4f2b69ff-563b-48fc-98e2-3d59bb18540f");

    @Bean(PebbleTranslator.class) protected WearableTranslator translator;
    @Bean(PebbleAdapter.class) protected WearableAdapter controller;

    public PebbleReceiver() {
        super(PEBBLE_APP_UUID);
    }

    protected PebbleReceiver(UUID subscribedUuid) {
        super(PEBBLE_APP_UUID);
    }

    @Override
    public void receiveData(Context context, int transactionId, PebbleDictionary data) {
        Event wearableEvent = (Event) translator.toEvent(data);

        // Unknown message ids translate to no event
        if (wearableEvent == null) {
            // Unknown messages are acknowledged too, for example one whose event id is neither 100
            // nor 101. The watch then sees its send as delivered while nothing is forwarded.
            PebbleKit.sendAckToPebble(context, transactionId);
            return;
        }

        Log.d(TAG, "Received Event " + wearableEvent.getName());
        // The ack is sent before receive, so it does not depend on whether the adapter is enabled.
        PebbleKit.sendAckToPebble(context, transactionId);
        controller.receive(wearableEvent);
    }
}
