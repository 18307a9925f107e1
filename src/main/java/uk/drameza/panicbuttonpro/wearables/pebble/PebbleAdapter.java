/*
 * Links the panic app to a Pebble watch app identified by one UUID. init runs once after
 * injection: it records the current connection state and registers receivers that keep the
 * connected flag current and log acks and nacks. send turns an Event into a PebbleDictionary
 * through the translator and pushes it to the watch. receive is called by PebbleReceiver with
 * events from the watch and forwards each one as an Intent to a service in this package. Both
 * directions do nothing unless the enabled preference is true.
 */
package uk.drameza.panicbuttonpro.wearables.pebble;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.getpebble.android.kit.PebbleKit;
import com.getpebble.android.kit.util.PebbleDictionary;

import java.util.UUID;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbutton.wearables.api.Event;
import uk.drameza.panicbutton.wearables.api.WearableAdapter;
import uk.drameza.panicbutton.wearables.api.WearableTranslator;

@EBean(scope = EBean.Scope.Singleton)
public class PebbleAdapter implements WearableAdapter {

    private static final String TAG = PebbleAdapter.class.getName();

    public static final String WEARABLE_ACTION_FROM_PEBBLE = "panicbuttonpro.wearable.action.FROM_PEBBLE";
    public static final String WEARABLE_EXTRA_EVENT = "panicbuttonpro.wearable.extra.EVENT";
    /**
     * Request code for the PendingIntent in receive. With FLAG_UPDATE_CURRENT, repeated events
     * reuse one PendingIntent and replace its extras with the latest event.
     */
    public static int PEBBLE_SERVICE_REQUEST_CODE = 113;

    /**
     * Same UUID as in PebbleReceiver. The ack and nack receivers and sendDataToPebble all use it
     * to address the watch app.
     */
    private static final UUID PEBBLE_APP_UUID = UUID.fromString("4f2b69ff-563b-48fc-98e2-3d59bb18540f");

    @RootContext protected Context context;
    @Bean(PebbleTranslator.class) protected WearableTranslator<Event, PebbleDictionary> translator;
    @Pref protected PebbleSettings_ pebbleSettings;

    /**
     * Set in init and afterwards changed only by the connect and disconnect receivers. send reads
     * it to decide whether to push data.
     */
    private boolean connected;

    @AfterInject
    protected void init() {
        connected = PebbleKit.isWatchConnected(context);
        Log.i(TAG, "Pebble is " + (connected ? "connected" : "not connected"));

        PebbleKit.registerPebbleConnectedReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "Pebble connected!");
                connected = true;
            }
        });

        PebbleKit.registerPebbleDisconnectedReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "Pebble disconnected!");
                connected = false;
            }
        });

        PebbleKit.registerReceivedAckHandler(context, new PebbleKit.PebbleAckReceiver(PEBBLE_APP_UUID) {

            @Override
            public void receiveAck(Context context, int transactionId) {
                Log.i(TAG, "Received ack for transaction " + transactionId);
            }
        });

        PebbleKit.registerReceivedNackHandler(context, new PebbleKit.PebbleNackReceiver(PEBBLE_APP_UUID) {

            @Override
            public void receiveNack(Context context, int transactionId) {
                Log.i(TAG, "Received nack for transaction " + transactionId);
            }
        });
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void send(Event event) {
        // isEnabled reads the preference on every call, so changing the setting takes effect
        // without rebuilding this singleton.
        if (isEnabled() && isConnected())
            PebbleKit.sendDataToPebble(context, PEBBLE_APP_UUID, translator.from(event));
        else
            Log.d(TAG, "Pebble device is disconnected");
    }

    @Override
    public void receive(Event event) {
        if (isEnabled()) {
            Intent i = getEventIntent(event);
            // getService makes the intent start a service, and setPackage in getEventIntent keeps
            // that service inside this app.
            PendingIntent pending = PendingIntent.getService(context, PEBBLE_SERVICE_REQUEST_CODE, i, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                pending.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Connection to Pebble is disabled.");
        }
    }

    @NonNull
    private Intent getEventIntent(Event event) {
        Intent i = new Intent();
        i.setAction(WEARABLE_ACTION_FROM_PEBBLE);
        i.setPackage(context.getPackageName());
        i.putExtra(WEARABLE_EXTRA_EVENT, event);
        return i;
    }

    @Override
    public void reset() {
        Log.d(TAG, "reset()");
    }

    @Override
    public void disconnect() {
        Log.d(TAG, "disconnect()");
    }

    @Override
    public boolean isEnabled() {
        return pebbleSettings.enabled().get();
    }
}
