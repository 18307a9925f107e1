/*
 * Checks the Pebble route. PebbleWatchStandIn broadcasts what the Pebble app would, and the test
 * follows the alert through PebbleService_ to the SMS and to the events sent back to the watch
 * app. The enabled setting gates the start, as the second test shows: with it left unset, no
 * service is started.
 */
package uk.drameza.panicbuttonpro.wearables.pebble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.SmsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

import uk.drameza.panicbuttonpro.AlertSystem;
import uk.drameza.panicbuttonpro.services.PebbleService_;

@RunWith(RobolectricTestRunner.class)
public class PebbleJobsTest {

    private Application app;
    /**
     * Built at field initialisation, before setUp runs, but it only touches the application when
     * send, connect or received is called.
     */
    private final PebbleWatchStandIn watch = new PebbleWatchStandIn();

    @Before
    public void setUp() throws Exception {
        app = AlertSystem.reset();
        AlertSystem.addSmsContact("+447700900123");
    }

    @After
    public void tearDown() throws Exception {
        AlertSystem.release();
    }

    @Test
    public void aStartFromThePebbleAlertsAndTheWatchHearsTheProgress() throws Exception {
        new PebbleSettings_(app).enabled().put(true);
        watch.send(100);
        // The adapter, made for the first message, hears the watch connect.
        watch.connect();
        assertTrue(AlertSystem.startNextService() instanceof PebbleService_);
        AlertSystem.fixLocation(51.5007, -0.1246);
        // The second start runs the service queued once the location is fixed, and that service
        // sends the SMS checked below.
        AlertSystem.startNextService();

        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        AlertSystem.waitFor("the SMS", () -> sms.getLastSentTextMessageParams() != null);
        assertEquals("+447700900123", sms.getLastSentTextMessageParams().getDestinationAddress());
        // received scans every broadcast sent so far, so both events only need to have been sent
        // at some point, in any order.
        assertTrue(watch.received().contains("EVENT_LOCATING"));
        assertTrue(watch.received().contains("EVENT_SENDING"));
    }

    @Test
    public void aStartFromADisabledPebbleDoesNotAlert() throws Exception {
        watch.send(100);
        assertNull(shadowOf(app).peekNextStartedService());
    }
}
