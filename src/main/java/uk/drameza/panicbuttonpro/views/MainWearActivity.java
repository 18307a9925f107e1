/*
 * Watch-side screen that, each time it is started, sends a panic start event to every connected
 * node on the "/ALERT_SERVICE" message path. It then shows the progress that comes back on that
 * path. onStart sends at once if the GoogleApiClient is already connected; otherwise it connects,
 * and onConnected adds the message listener and sends. Sending runs on a background thread.
 * Replies arrive in onMessageReceived, are decoded by AndroidWearTranslator and mapped to an icon
 * and a text on the UI thread. A five-second timer shows a no-response error unless an alert-path
 * message arrives first. The keep-screen-on flag is set only for locating and sending replies.
 */
package uk.drameza.panicbuttonpro.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.BoxInsetLayout;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

import uk.drameza.panicbutton.wearables.api.Event;
import uk.drameza.panicbutton.wearables.api.StandardEventsFactory;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.wear.AndroidWearTranslator;

@EActivity(R.layout.com_recognos_rpb_wear_main_activity)
public class MainWearActivity extends WearableActivity implements MessageApi.MessageListener,
        GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    private static final String TAG = "MainWearActivity";
    /**
     * Path used for outgoing events and as the filter for incoming ones; messages on any other
     * path are ignored.
     */
    private static final String ALERT_SERVICE = "/ALERT_SERVICE";
    /**
     * 5000 ms wait after a start before the timer reports that no reply came.
     */
    private static final int DELAY_5_SECONDS = 5 * 1000;

    private GoogleApiClient googleApiClient;
    /**
     * Converts between Event and the String whose bytes travel as message data, in both
     * directions.
     */
    private AndroidWearTranslator translator = new AndroidWearTranslator();
    private StandardEventsFactory eventsFactory = new StandardEventsFactory();

    /**
     * Cleared by each start and set by any message on the alert path; the start's timer reports
     * only while it is false.
     */
    private volatile boolean receivedResponse = false;

    private Timer timer;

    @ViewById(R.id.container)
    protected BoxInsetLayout mContainerView;

    @ViewById(R.id.text_view_header)
    protected TextView headerTextView;

    @ViewById(R.id.image_view_status)
    protected ImageView statusImageView;

    @ViewById(R.id.text_view_footer)
    protected TextView footerTextView;

    @AnimationRes(R.anim.primary_working_animation)
    protected Animation rotation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        // The client is only built here and connected in onStart; registering this activity for
        // both callback kinds routes connection outcomes to onConnected, onConnectionSuspended and
        // onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, String.format("onStart() connected=%s,connecting=%s", googleApiClient.isConnected(), googleApiClient.isConnecting()));
        // The spinner starts before any sending; the first status update stops it through
        // updateStatusViewsAndProcessing.
        startRefreshAnimation();
        if (googleApiClient.isConnected()) {
            sendStart();
        } else {
            googleApiClient.connect(); // will invoke onConnected(), where we resume
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, String.format("onResume() connected=%s,connecting=%s", googleApiClient.isConnected(), googleApiClient.isConnecting()));
    }

    @Override
    protected void onStop() {
        Log.d(TAG, String.format("onStop() connected=%s,connecting=%s", googleApiClient.isConnected(), googleApiClient.isConnecting()));
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener, disconnects and cancels the pending timer so neither replies nor
        // the timeout task update views after destruction.
        Wearable.MessageApi.removeListener(googleApiClient, this);
        googleApiClient.disconnect();
        if (timer != null) {
            timer.cancel();
        }
        Log.d(TAG, String.format("onDestroy() connected=%s,connecting=%s", googleApiClient.isConnected(), googleApiClient.isConnecting()));
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void startRefreshAnimation() {
        statusImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_action_reload));
        statusImageView.startAnimation(rotation);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void stopRefreshAnimation() {
        statusImageView.clearAnimation();
    }

    @Background
    protected void send(Event event) {
        // await() blocks until the node list is known, which is why this method runs on a
        // background thread.
        NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(googleApiClient).await();
        if (nodes.getNodes().size() > 0) {
            // Translated once and reused for each node; a null translation sends null data.
            String payload = translator.from(event);
            for (Node node : nodes.getNodes()) {
                Log.d(TAG, String.format("Sending %s to Node[%s,%s]", event.getName(), node.getDisplayName(), node.getId()));
                // Nodes are sent to one after another, each waiting for its result. A failure on
                // any node shows the no-phone error even if another node succeeds. Example: with
                // two nodes where the first fails and the second succeeds, the error shows, and
                // the loop still sends to the second node.
                MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(googleApiClient, node.getId(), ALERT_SERVICE, payload != null ? payload.getBytes() : null).await();
                Log.d(TAG, String.format("Result for %s - %s ", event.getName(), result.getStatus().toString()));
                if (!result.getStatus().isSuccess()) {
                    updateStatusViewsAndProcessing(R.drawable.ic_action_no_phone, getString(R.string.error_no_phone_connection));
                    disableKeepScreenOn();
                }
            }
        } else {
            // With no nodes the error shows right away; the timer from sendStart still runs and,
            // five seconds later, replaces it with the no-response text unless a message arrived.
            Log.d(TAG, "No connected nodes available");
            updateStatusViewsAndProcessing(R.drawable.ic_action_no_phone, getString(R.string.error_no_phone_connection));
            disableKeepScreenOn();
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Compared without regard to case; messages on other paths are dropped and do not count as
        // a response.
        if (messageEvent.getPath().equalsIgnoreCase(ALERT_SERVICE)) {
            // Set before decoding, so any alert-path message stops the timer from reporting, even
            // if decoding then throws.
            receivedResponse = true;
            Event event = translator.toEvent(new String(messageEvent.getData()));
            Log.d(TAG, String.format("Received ALERT_STATUS(%s)", event.getName()));
            updateViewsForEvent(event);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void updateViewsForEvent(Event event) {
        // Read from the payload's "description" key; a missing key gives null, which then becomes
        // the footer text.
        String description = (String) event.getPayload().get("description");
        // EVENT_START, EVENT_STOP and any unknown name fall to the default branch and show the
        // no-phone icon.
        switch (event.getName()) {
            case Event.EVENT_LOCATING:
                updateStatusViewsAndProcessing(R.drawable.ic_action_location, description);
                enableKeepScreenOn();
                break;
            case Event.EVENT_SENDING:
                updateStatusViewsAndProcessing(R.drawable.ic_action_export, description);
                enableKeepScreenOn();
                break;
            case Event.EVENT_ALERT_SENT:
                updateStatusViewsAndProcessing(R.drawable.ic_action_tick, description);
                disableKeepScreenOn();
                break;
            case Event.EVENT_ALERT_FAILED:
                updateStatusViewsAndProcessing(R.drawable.ic_action_cancel, description);
                disableKeepScreenOn();
                break;
            case Event.EVENT_ALERT_WARNING:
                updateStatusViewsAndProcessing(R.drawable.ic_action_warning, description);
                disableKeepScreenOn();
                break;
            default:
                updateStatusViewsAndProcessing(R.drawable.ic_action_no_phone, "...");
                disableKeepScreenOn();
        }
        // Runs after every branch and sets the footer to the description again, so in the default
        // branch it replaces the "..." text.
        footerTextView.setText(description);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void updateStatusViewsAndProcessing(int resourceId, String text) {
        // Every status icon ends the working state, so the spinner stops before its drawable is
        // replaced.
        stopRefreshAnimation();
        statusImageView.setImageDrawable(ContextCompat.getDrawable(this, resourceId));
        footerTextView.setText(text);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, String.format("GoogleApiClient connected with bundle: %s", bundle != null ? bundle.toString() : "null"));
        // The listener is added only once the client is connected, and the start is sent right
        // after that.
        Wearable.MessageApi.addListener(googleApiClient, this);
        sendStart();
    }

    /**
     * Each call arms a new one-shot Timer in place of the one of an earlier start; onDestroy
     * cancels it.
     */
    private void sendStart() {
        // Cleared so that only a reply to this start can stop its timer. Example: a reply at 3 s
        // sets the flag, and the task at 5 s does nothing. A reply at 6 s comes after the task has
        // already shown the no-response error, and then overwrites it.
        receivedResponse = false;
        send(eventsFactory.getStartEvent("START ALERT_SERVICE"));
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // One-shot run after DELAY_5_SECONDS on the Timer's own thread.
        timer.schedule(new ResponseTimerTask(), DELAY_5_SECONDS);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The timer is not cancelled here, so it may still replace this text with the no-response
        // error.
        updateStatusViewsAndProcessing(R.drawable.ic_action_no_phone, getString(R.string.error_connection_suspended));
        disableKeepScreenOn();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void disableKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContainerView.setKeepScreenOn(false);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void enableKeepScreenOn() {
        // Only the view flag is set here, while disableKeepScreenOn also clears the window's
        // FLAG_KEEP_SCREEN_ON.
        mContainerView.setKeepScreenOn(true);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, connectionResult.toString());
        // The ConnectionResult's own text becomes the footer message.
        updateStatusViewsAndProcessing(R.drawable.ic_action_no_phone, connectionResult.toString());
        disableKeepScreenOn();
    }

    private class ResponseTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread. The view updates called here reach the main thread through
            // MainWearActivity_'s dispatch, and the volatile flag makes a reply's write visible to
            // this thread.
            if (!receivedResponse) {
                updateStatusViewsAndProcessing(R.drawable.ic_action_no_phone, getString(R.string.error_no_response));
                disableKeepScreenOn();
            }
        }
    }

}
