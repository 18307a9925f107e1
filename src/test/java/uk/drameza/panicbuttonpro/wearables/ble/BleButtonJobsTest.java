/*
 * Runs the BLE panic button flows end to end against BleButtonStandIn, which plays the device
 * through Robolectric's Bluetooth shadows. The flows are scanning and pairing from the device
 * screen, a press that sends the SMS alert and writes progress back to the button, the adapter's
 * device lookup, the location permission path, one event per connection state, and turning
 * Bluetooth on from the prompt. Each test starts from AlertSystem.reset and a new
 * BleButtonStandIn, which switches the adapter on and registers a scan result, and each ends with
 * AlertSystem.release. Connection steps follow a fixed order: wait for isAsked, call
 * acceptConnection, then wait on the app's side.
 */
package uk.drameza.panicbuttonpro.wearables.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.widget.ListView;
import android.widget.TextView;

import com.polidea.rxandroidble.RxBleConnection;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import uk.drameza.panicbuttonpro.AlertSystem;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.services.BleService_;
import uk.drameza.panicbuttonpro.views.BleButtonActivity_;

@RunWith(RobolectricTestRunner.class)
public class BleButtonJobsTest {

    /**
     * One value is shared by the scan result, the stored setting and the asserts, so the paired
     * device can be compared as a plain string.
     */
    private static final String ADDRESS = "C4:7C:8D:00:11:22";

    private Application app;
    private BleButtonStandIn button;
    /**
     * Filled by onEvent, which the event bus can call on the posting thread rather than the test
     * thread, hence the copy-on-write list.
     */
    private final List<RxBleConnection.RxBleConnectionState> states = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = AlertSystem.reset();
        // Battery level 87 is held as the battery characteristic's single byte and is read back
        // below as the text 87%.
        button = new BleButtonStandIn(ADDRESS, "V.ALRT 1F2E", 87);
    }

    @After
    public void tearDown() throws Exception {
        AlertSystem.release();
    }

    @Test
    public void scanFindsTheButtonAndPairingStoresAndConfiguresIt() throws Exception {
        // The service is created and its binder registered before the activity starts, so the
        // device screen's bind finds it. Its onStartCommand is run by hand later.
        ServiceController<BleForegroundService> foreground = bindableForegroundService();
        ActivityController<BleButtonActivity_> controller = Robolectric.buildActivity(BleButtonActivity_.class).setup();
        BleButtonActivity_ activity = controller.get();

        activity.findViewById(R.id.button_scan_ble).performClick();
        ListView list = activity.findViewById(android.R.id.list);
        // The single row is the scan result that the BleButtonStandIn constructor registered with
        // the scanner shadow.
        AlertSystem.waitFor("the button in the list", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // The address is already stored when performItemClick returns; the switch to the device
        // screen follows asynchronously.
        assertEquals(ADDRESS, new BleButtonSettings_(app).address().get());
        AlertSystem.waitFor("the device screen", () -> activity.findViewById(R.id.button_connection_toggle) != null);
        // Pairing starts the foreground service through the app's context. Robolectric records
        // that start without running it, so the started Intent is replayed into the created
        // controller with startId 1.
        foreground.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);

        // Order matters here: acceptConnection calls notifyConnection on the gatt that isAsked
        // checks for, so the gatt must exist first.
        AlertSystem.waitFor("a connection request", button::isAsked);
        button.acceptConnection();
        TextView battery = activity.findViewById(R.id.text_view_battery_level);
        // hold sets the value without adding to written, so each written list holds only values
        // the phone wrote.
        AlertSystem.waitFor("the battery level", () -> "87%".contentEquals(battery.getText()));

        activity.findViewById(R.id.button_short_press).performClick();
        activity.findViewById(R.id.button_stealth_type_all).performClick();
        activity.findViewById(R.id.button_ble_apply).performClick();
        // Only the stealth write is waited for. The test relies on the detection write having
        // landed at or before it, since index 0 of detection is asserted without its own wait.
        AlertSystem.waitFor("the stealth mode write", () -> !button.stealth.written.isEmpty());
        assertArrayEquals(new byte[]{1}, button.detection.written.get(0));
        assertArrayEquals(new byte[]{3}, button.stealth.written.get(0));
        assertTrue(new BleButtonSettings_(app).stealthMode().get());

        shadowOf(activity).clickMenuItem(R.id.menu_option_forget);
        ShadowDialog.getLatestDialog().findViewById(R.string.button_yes_text).performClick();
        AlertSystem.waitFor("the search screen", () -> activity.findViewById(R.id.button_scan_ble) != null);
        assertEquals("", new BleButtonSettings_(app).address().get());
    }

    @Test
    public void aPressSendsTheAlertAndTheButtonHearsItsProgress() throws Exception {
        // A boot broadcast with an address stored is what starts the BLE side here. Idling lets
        // the receiver run, and startNextService runs the service it queued.
        AlertSystem.addSmsContact("+447700900123");
        new BleButtonSettings_(app).address().put(ADDRESS);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        AlertSystem.startNextService();
        AlertSystem.waitFor("a connection request", button::isAsked);
        button.acceptConnection();
        AlertSystem.waitFor("the press notifications", button::isListening);
        // Checked as the first value written after connecting and before any press; the bytes are
        // compared exactly as given.
        assertArrayEquals(new byte[]{(byte) 0x80, (byte) 0xBE, (byte) 0xF5, (byte) 0xAC, (byte) 0xFF},
                button.verification.written.get(0));

        button.press();
        AlertSystem.waitFor("the alert service", () -> shadowOf(app).peekNextStartedService() != null);
        // Two services run in turn. The first is the BleService_ the press triggers; the second is
        // the one started once fixLocation supplies a position, and it sends the SMS.
        assertTrue(AlertSystem.startNextService() instanceof BleService_);
        AlertSystem.fixLocation(51.5007, -0.1246);
        AlertSystem.startNextService();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        AlertSystem.waitFor("the SMS", () -> sms.getLastSentTextMessageParams() != null);
        assertEquals("+447700900123", sms.getLastSentTextMessageParams().getDestinationAddress());
        // By the time the SMS exists, confirmation has received {1} as its first write.
        assertArrayEquals(new byte[]{1}, button.confirmation.written.get(0));

        // Robolectric does not deliver SMS results, so the sent PendingIntent is fired by hand
        // with RESULT_OK to drive the success path.
        sms.getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
        // After the result, the confirmation list grows to three writes, and the third one, at
        // index 2, is {0}.
        AlertSystem.waitFor("the button reset", () -> button.confirmation.written.size() == 3);
        assertArrayEquals(new byte[]{0}, button.confirmation.written.get(2));
    }

    @Test
    public void aButtonPairedAfterAnotherIsTheOneTheAdapterConnects() throws Exception {
        BleButtonAdapter adapter = BleButtonAdapter_.getInstance_(app);
        // connect is given a created BleForegroundService and the adapter is disconnected straight
        // away, so it has held one device before the second address is looked up.
        adapter.connect(ADDRESS, true, Robolectric.buildService(BleForegroundService.class).create().get());
        adapter.disconnect();

        // getBleDevice must return a device for the address it is asked for, not the one connected
        // earlier; the two addresses differ only in their last byte.
        assertEquals("C4:7C:8D:00:11:33", adapter.getBleDevice("C4:7C:8D:00:11:33").getMacAddress());
    }

    @Test
    public void aScanWithoutLocationPermissionOffersTheAppsPermissionScreen() throws Exception {
        // Both location permissions are denied, since a BLE scan requires location permission on
        // these API levels. The scan click then shows a snackbar whose action is pressed below.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BleButtonActivity_ activity = Robolectric.buildActivity(BleButtonActivity_.class).setup().get();

        activity.findViewById(R.id.button_scan_ble).performClick();
        AlertSystem.waitFor("the snackbar", () -> activity.findViewById(R.id.snackbar_action) != null);
        activity.findViewById(R.id.snackbar_action).performClick();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // package: followed by the app's own package name is the URI form the application-details
        // settings screen takes.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void aRepeatedStartPostsEachConnectionStateOnce() throws Exception {
        new BleButtonSettings_(app).address().put(ADDRESS);
        // Registering this test lets onEvent collect each RxBleConnectionState the foreground
        // service posts.
        EventBus.getDefault().register(this);
        // Two start commands, startIds 1 and 2, go to one created service; counting CONNECTED
        // below shows whether the second start led to a second post.
        Robolectric.buildService(BleForegroundService.class).create().startCommand(0, 1).startCommand(0, 2);

        AlertSystem.waitFor("a connection request", button::isAsked);
        button.acceptConnection();
        AlertSystem.waitFor("the press notifications", button::isListening);
        // Exactly one CONNECTED must appear among the collected states; a second connection
        // attempt would add another.
        assertEquals(1, Collections.frequency(states, RxBleConnection.RxBleConnectionState.CONNECTED));
    }

    /** The connection states the foreground service posts on the event bus. */
    public void onEvent(RxBleConnection.RxBleConnectionState state) {
        states.add(state);
    }

    @Test
    public void turningBluetoothOnFromThePromptKeepsTheStoredButtonsScreen() throws Exception {
        new BleButtonSettings_(app).address().put(ADDRESS);
        // Bluetooth is off while the activity starts, so the screen launches the enable prompt as
        // a started activity, which receiveResult answers below.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        bindableForegroundService();
        BleButtonActivity_ activity = Robolectric.buildActivity(BleButtonActivity_.class).setup().get();

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The prompt's Intent is taken from the started activities and answered with RESULT_OK
        // after the adapter has been switched on, as the system would do.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        // With an address stored, the screen after the result must be the device view, recognised
        // by its connection toggle.
        assertNotNull(activity.findViewById(R.id.button_connection_toggle));
    }

    /** The foreground service, created, that the device screen binds to. */
    private ServiceController<BleForegroundService> bindableForegroundService() {
        // onBind on the created service gives the binder. Registering it for this Intent and
        // component makes a later bindService from the app connect to this same instance.
        ServiceController<BleForegroundService> foreground = Robolectric.buildService(BleForegroundService.class).create();
        Intent bind = new Intent(app, BleForegroundService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, BleForegroundService.class), foreground.get().onBind(bind));
        return foreground;
    }
}
