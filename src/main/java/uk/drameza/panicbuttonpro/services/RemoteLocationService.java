/*
 * Resolves the device location on each start command and answers an SMS-originated request by
 * replying to the sender's number through PanicService_.smsOne. The service stops itself on the
 * first PanicEvent it receives, on a fix for any other kind of intent, or when the timer scheduled
 * in onStartProgress fires. Flags keep the reply and the shutdown from happening twice.
 */
package uk.drameza.panicbuttonpro.services;

import android.content.Intent;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.sender.events.PanicEvent;
import uk.drameza.panicbuttonpro.util.NotificationsHandler;

@EService
public class RemoteLocationService extends LocationService {
    private static final String TAG = "RemoteLocationService";
    @Bean
    protected NotificationsHandler notificationsHandler;

    /**
     * One Timer for the service's lifetime. Calling cancel in onStopProgress makes it unusable, so
     * onStartProgress must not run again on this instance after a stop.
     */
    private Timer timer = new Timer();
    /**
     * sent lets onEvent act only on the first PanicEvent; running stops a later location fix from
     * sending a second reply.
     */
    private boolean sent = false;
    private boolean running = false;

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Start command received");

        this.intent = intent;
        requestLocation();

        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * Replies only when the action equals INTENT_FROM_SMS and a sender number is present. Without
     * the number nothing happens and the service waits for the timer. Any other action stops the
     * service once a fix arrives.
     */
    @Override
    protected void onLocationReceived() {
        if(INTENT_FROM_SMS.contentEquals(intent.getAction()) && !isRunning()) {
            String from = intent.getStringExtra(EXTRA_FROM);
            if(from != null) {
                setRunning(true);
                onStopLocationResolver();
                //Reply with the location to the number that asked for it
                PanicService_.intent(this).smsOne(this.location, this.address, from).start();
            }
        }
        else if (!isRunning()) {
            onStopProgress(false, "");
        }
    }

    /**
     * Bus handler: the first PanicEvent raises the success or failure notification and stops the
     * service; later events are only logged.
     */
    public void onEvent(PanicEvent event) {
        Log.e(TAG, event.toString());
        if(!isSent()) {
            notificationsHandler.locationSentNotification(event.isSuccess());
            setSent(true);
            onStopProgress(true, event.getMessage());
        }
    }

    @Override
    protected void onStartProgress() {
        timer.schedule(new ShutdownServiceTask(), DURATION_TWO_MINUTES); //Limit to 2 minutes
    }


    @Override
    protected void onStopProgress(boolean success, String message) {
        timer.cancel();
        stopSelf();
    }

    /**
     * Runs on the Timer's thread when the limit passes and stops the service.
     */
    private class ShutdownServiceTask extends TimerTask {
        @Override
        public void run() {
            Log.d(TAG, "Shutting down RemoteLocationService");
            onStopProgress(true, getString(R.string.wearables_event_alert_failed_details));
        }
    }
}
