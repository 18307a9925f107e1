/*
 * Feeds one Wearable message into AndroidWearReceiver_ and follows the alert through WearService_
 * to the SMS. The receiver is built as a Robolectric service so that onMessageReceived can be
 * called directly. The message is a WatchMessageStandIn carrying the path and the JSON of an
 * EVENT_START event.
 */
package uk.drameza.panicbuttonpro.wearables.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.SmsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

import uk.drameza.panicbuttonpro.AlertSystem;
import uk.drameza.panicbuttonpro.services.WearService_;

@RunWith(RobolectricTestRunner.class)
public class AndroidWearJobsTest {

    private Application app;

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
    public void aStartFromTheWatchAlerts() throws Exception {
        new AndroidWearSettings_(app).enabled().put(true);
        AndroidWearReceiver_ receiver = Robolectric.buildService(AndroidWearReceiver_.class).create().get();
        // The receiver gets the path and the EVENT_START JSON, which getData hands over as bytes
        // in the platform default charset.
        receiver.onMessageReceived(new WatchMessageStandIn("/ALERT_SERVICE",
                "{\"name\":\"EVENT_START\",\"payload\":{\"description\":\"START ALERT_SERVICE\"}}"));

        assertTrue(AlertSystem.startNextService() instanceof WearService_);
        AlertSystem.fixLocation(51.5007, -0.1246);
        // Runs the service started once the location is fixed; that service sends the SMS checked
        // below.
        AlertSystem.startNextService();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        AlertSystem.waitFor("the SMS", () -> sms.getLastSentTextMessageParams() != null);
        assertEquals("+447700900123", sms.getLastSentTextMessageParams().getDestinationAddress());
    }
}
