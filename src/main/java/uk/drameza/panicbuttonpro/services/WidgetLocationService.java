/*
 * Runs the widget-triggered alert. Each start command stores the intent and requests a location.
 * On a fix it either sends the panic alert for widget or activity buttons, or emails a recorded
 * media file for the media widget. While the alert is in progress the widgets are disabled and a
 * two-minute timer is armed; PanicEvents drain the provider list and errors are counted. Every
 * stop path re-enables the widgets, ends the notification and stops the service.
 */
package uk.drameza.panicbuttonpro.services;

import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.sender.Providers;
import uk.drameza.panicbuttonpro.core.sender.events.PanicEvent;
import uk.drameza.panicbuttonpro.events.ErrorEvent;
import uk.drameza.panicbuttonpro.util.NotificationsHandler;

@EService
public class WidgetLocationService extends LocationService {

    private static final String TAG = "WidgetService";

	private boolean sent = false;
    private File file;

    private List<String> providers = Providers.all();
	private int successCount = 0;
    private int errorCount = 0;
	private Timer timer = new Timer();

    @Bean
    protected NotificationsHandler notificationsHandler;

    @Bean(WidgetController.class)
    protected WidgetController widgetController;

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "Start command received");
		// Stored before requestLocation because onLocationReceived reads the action and the media
		// file from this field.
		this.intent = intent;
		requestLocation();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onLocationReceived() {

        // The sent flag stops later fixes from sending again. A media widget start with a null or
        // nonexistent file sends nothing and leaves the flag false.
        if (isActionFromButton() && !isSent()) {
            PanicService_.intent(getApplicationContext())
                    .send(location, address)
                    .start();

            setSent(true);
            onStopLocationResolver();
        }

        if (isActionFromMediaWidgetButton()) {
            file = (File) intent.getSerializableExtra(INTENT_EXTRA_MEDIA_FILE);
            if (file != null && file.exists() && !isSent()) {
                PanicService_.intent(getApplicationContext())
                        .email(location, address, file)
                        .start();

                setSent(true);
                onStopLocationResolver();
            }
        }
    }
	
	public void onEvent(PanicEvent event) {
        Log.d(TAG, event.toString());

		providers.remove(event.getProvider());
		Log.d(TAG, "Providers left: " + providers.size());
		// Success means at least one provider reported success; removing a provider that was
		// already removed changes nothing.
		successCount = successCount + (event.isSuccess() ? 1 : 0);

        // The media widget only expects the email provider, so the service stops after the first event
        if (isActionFromMediaWidgetButton()) {
            Log.d(TAG, "Media Widget intent detected. Only email provider expected");
            providers.clear();
        }

		if (providers.isEmpty()) {
			onStopProgress(successCount > 0,  getString(R.string.wearables_event_alert_failed_details));
        }
	}

    private boolean isActionFromButton() {
        final String action = intent.getAction();
        return INTENT_FROM_WIDGET.contentEquals(action) ||
                INTENT_FROM_ACTIVITY.contentEquals(action);
    }

    private boolean isActionFromMediaWidgetButton() {
        final String action = intent.getAction();
        return INTENT_FROM_MEDIA_WIDGET.contentEquals(action);
    }

	public void onEvent(ErrorEvent event) {
        Log.e(TAG, event.getError());
        errorCount++;
        // Stops on the fourth error; the first three are only logged.
        if (errorCount > 3)
		    onStopProgress(false, event.getError());
	}

	@Override
	protected void onStartProgress() {
		// A new Timer is created on every start, because the cancel() in onStopProgress leaves the
		// previous Timer unable to schedule tasks. The previous one is cancelled first, so its
		// thread and shutdown task end.
		timer.cancel();
		timer = new Timer();
		timer.schedule(new ShutdownServiceTask(), DURATION_TWO_MINUTES);
        widgetController.disable();
        notificationsHandler.startProgressNotification();
	}

	@Override
	protected void onStopProgress(boolean success, String details) {
        // Mirrors onStartProgress: it cancels the timeout and re-enables the widget buttons that
        // were disabled there.
        timer.cancel();
        notificationsHandler.stopProgressNotification(success);
        widgetController.enable();
		stopSelf();
	}

	/**
	 * Stops the progress and the service once the timeout has passed.
	 */
	private class ShutdownServiceTask extends TimerTask {
		@Override
		public void run() {
			Log.d(TAG, "Shutting down WidgetService");
			onStopProgress(successCount > 0,  getString(R.string.wearables_event_alert_failed_details));
		}
	}

}
