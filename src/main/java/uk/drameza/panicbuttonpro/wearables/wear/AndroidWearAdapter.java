/*
 * Sends app events to every connected wearable node and passes events that come back from a
 * wearable to a service in this app, with both directions switched off unless the stored enabled
 * flag is true. One GoogleApiClient is shared by all methods: init builds it once and starts
 * connecting, send calls init again when it is not connected, and the background send and
 * disconnect methods use it later on another thread. Sending queues sendInBackground, which waits
 * 500 ms and then blocks on the node lookup and on each message. reset and disconnect only queue a
 * disconnect that runs 2000 ms later.
 */
package uk.drameza.panicbuttonpro.wearables.wear;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbutton.wearables.api.Event;
import uk.drameza.panicbutton.wearables.api.WearableAdapter;
import uk.drameza.panicbutton.wearables.api.WearableTranslator;

@EBean(scope = EBean.Scope.Singleton)
public class AndroidWearAdapter implements WearableAdapter, GoogleApiClient.ConnectionCallbacks
{

    private static final String TAG = "AndroidWearAdapter";
    /**
     * Path that every outgoing message is sent on; the wearable side must listen on the same path.
     */
    public static final String ALERT_SERVICE = "/ALERT_SERVICE";
    /**
     * Request code for the PendingIntent in receive; with FLAG_UPDATE_CURRENT, each later event
     * reuses that PendingIntent and replaces its extras.
     */
    public static int WEAR_SERVICE_REQUEST_CODE = 114;

    /**
     * Action and extra key that getEventIntent puts on the intent; the service that handles wear
     * events must match both.
     */
    public static final String WEARABLE_ACTION_FROM_ANDROID_WEAR = "panicbuttonpro.wearable.action.FROM_ANDROID_WEAR";
    public static final String WEARABLE_EXTRA_EVENT = "panicbuttonpro.wearable.extra.EVENT";

    @Bean(AndroidWearTranslator.class)
    protected WearableTranslator<Event, String> translator ;

    @Pref
    protected AndroidWearSettings_ androidWearSettings;

    @RootContext
    protected Context context;

    /**
     * Null until init first runs; the same instance is kept afterwards and is never replaced.
     */
    private GoogleApiClient googleApiClient;

    @AfterInject
    protected void init() {
        Log.d(TAG, "Initializing...");
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(Wearable.API)
                    .build();
            googleApiClient.registerConnectionCallbacks(this);
        }
        if (!googleApiClient.isConnected()) {
            // connect() returns before the connection is made, so a send right after it may still
            // find the client connecting.
            googleApiClient.connect();
        }
    }

    public boolean isConnected() {
        // False before init has built the client as well as while it is disconnected.
        return googleApiClient != null && googleApiClient.isConnected() ;
    }

    public boolean isEnabled() {
        // Read from preferences on each call, so a change to the setting applies to the next send
        // or receive; it is false until something stores true.
        return androidWearSettings.enabled().get();
    }

    public void send(Event event) {
        if (isEnabled()) {
            if (!isConnected()) {
                // Connecting is attempted here, but the send below is queued even if the
                // connection is not yet up.
                init();
            }
            sendInBackground(event);
        } else {
            Log.d(TAG, "Android Wear usage disabled");
        }
    }

    public void receive(Event event) {
        Log.d(TAG, "Received Event");

        if (isEnabled()) {
            // Hand the event over to the service handling wear actions.
            Intent intent = getEventIntent(event);
            // The intent names an action and this app's package but no component class, so the
            // service is chosen by its intent filter.
            PendingIntent pending = PendingIntent.getService(this.context, WEAR_SERVICE_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                pending.send();
            } catch (PendingIntent.CanceledException e) {
                // A cancelled PendingIntent is only printed, and the event is dropped.
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Connection to Android Wear is disabled.");
        }
    }

    @NonNull
    private Intent getEventIntent(Event event) {
        Intent intent = new Intent();
        intent.setAction(WEARABLE_ACTION_FROM_ANDROID_WEAR);
        // Setting the package keeps the intent from going to services in other apps that declare
        // the same action.
        intent.setPackage(context.getPackageName());
        intent.putExtra(WEARABLE_EXTRA_EVENT, event);
        return intent;
    }

   public void reset() {
       Log.d(TAG, "Finished. Disconnecting from GoogleApiClient.");
       // Does not disconnect at once: the actual disconnect runs 2000 ms later on a background
       // thread.
       disconnect();
    }

    public void disconnect() {
        disconnectInBackground();
    }

    @Background(delay = 500)
    protected void sendInBackground(Event event) {
        NodeApi.GetConnectedNodesResult nodesResult = Wearable.NodeApi.getConnectedNodes(googleApiClient).await();
        String message = translator.from(event);
        // With no connected nodes the loop does nothing, so the event is silently not delivered;
        // with several nodes each gets its own copy of the message.
        for(Node node : nodesResult.getNodes()) {
            Log.d(TAG, String.format("Sending %s to %s", event.getName(), node.getDisplayName()));
            MessageApi.SendMessageResult sendMessageResult = Wearable.MessageApi.sendMessage(
                    googleApiClient,
                    node.getId(),
                    ALERT_SERVICE,
                    message != null ? message.getBytes() : null).await();

            Log.d(TAG, String.format("Result for %s - %s " , event.getName() , sendMessageResult.getStatus().toString()));
        }
    }

    @Background(delay = 2000)
    protected void disconnectInBackground() {
        Log.d(TAG, "Disconnecting in background");
        // Checked when the task runs, not when it was queued, so a client that already dropped its
        // connection is left alone.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Both callbacks only log; sending does not wait for onConnected.
        Log.d(TAG, "GoogleApiClient connected");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "GoogleApiClient connection suspended, reason: "+cause);
    }
}
