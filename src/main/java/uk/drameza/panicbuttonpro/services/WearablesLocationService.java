/*
 * Turns a panic request into wearable status events. On start it checks the adapter that the
 * subclass supplies, then requests a location. On the first fix it starts PanicService_ with the
 * location and address. Each provider's PanicEvent removes that provider from a shared list until
 * none remain, ErrorEvents are counted, and a one-minute timer forces a stop. Every stop path goes
 * through onStopProgress, which cancels the timer, sends a sent or failed event, resets the
 * adapter and stops the service.
 */
package uk.drameza.panicbuttonpro.services;

import android.content.Intent;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import uk.drameza.panicbutton.wearables.api.StandardEventsFactory;
import uk.drameza.panicbutton.wearables.api.WearableAdapter;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.sender.Providers;
import uk.drameza.panicbuttonpro.core.sender.events.PanicEvent;
import uk.drameza.panicbuttonpro.events.ErrorEvent;

public abstract class WearablesLocationService extends LocationService {

	private static final String TAG = "WearablesLocationSrv";

	private boolean sent = false;

	private WearableAdapter adapter;

    private List<String> providers = Providers.all();
	private int successCount = 0;
    private int errorCount = 0;

	private Timer timer = new Timer();
	private StandardEventsFactory eventsFactory = new StandardEventsFactory();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "Start command received");
		this.intent = intent;

		// The adapter must be set before requestLocation, because the other callbacks here send
		// their events through it.
		adapter = getAdapter();

		if (!adapter.isEnabled())
			onStopProgress(false, getString(R.string.wearables_event_alert_failed_details));
		else
			requestLocation();

		return START_STICKY_COMPATIBILITY;
	}
	
	@Override
	protected void onLocationReceived() {
		// Guards against later location fixes sending the alert a second time.
		if (!sent) {
			adapter.send(eventsFactory.getSendingEvent(getString(R.string.wearables_event_sending_details)));

			PanicService_.intent(getApplicationContext())
					.send(location, address)
					.start();

			sent = true;
			onStopLocationResolver();
		}
	}

	public void onEvent(PanicEvent event) {
		Log.d(TAG, event.toString());

		// A repeated provider removes nothing, so only distinct providers bring the list to empty;
		// the stop counts as a success if at least one event was successful.
		providers.remove(event.getProvider());
		Log.d(TAG, "Providers left: " + providers.size());
		successCount = successCount + (event.isSuccess() ? 1 : 0);

		if (providers.isEmpty())
			onStopProgress(successCount > 0,  getString(R.string.wearables_event_alert_failed_details));
	}

	public void onEvent(ErrorEvent event) {
        Log.e(TAG, event.getError());
        errorCount++;
        // The stop comes on the fourth error; counts 1 to 3 are only logged.
        if (errorCount > 3)
		    onStopProgress(false, event.getError());
	}

	@Override
	protected void onStartProgress() {
		timer.schedule(new ShutdownServiceTask(), DURATION_ONE_MINUTE);
		adapter.send(eventsFactory.getLocatingEvent(getString(R.string.wearables_event_locating_details)));
		notificationsHandler.startProgressNotification();
	}

	@Override
	protected void onStopProgress(boolean success, String details) {
		Log.d(TAG, "Stopping progress with success:"+success);
		timer.cancel();

		if (success)
			adapter.send(eventsFactory.getSentEvent(getString(R.string.wearables_event_alert_sent_details)));
		else
			adapter.send(eventsFactory.getFailedEvent(details));

		adapter.reset();

		notificationsHandler.stopProgressNotification(success);
		stopSelf();
	}

	public abstract WearableAdapter getAdapter();

	/**
	 * Stops the progress and the service once the timeout has passed.
	 */
	private class ShutdownServiceTask extends TimerTask {
		@Override
		public void run() {
			Log.d(TAG, "Shutting down WearablesLocationService");
			onStopProgress(successCount > 0,  getString(R.string.wearables_event_alert_failed_details));
		}
	}

}
