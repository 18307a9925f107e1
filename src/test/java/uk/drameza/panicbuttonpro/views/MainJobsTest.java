/*
 * Exercises MainActivity_ end to end under Robolectric, with LondonGeocoder shadowing Geocoder so
 * every fix resolves to the same address line. AlertSystem.reset runs before each test; afterwards
 * the activity and each service the test built are destroyed, and only then is AlertSystem.release
 * called. A test stores contacts and settings, starts the screen, hands over a fix through
 * AlertSystem.fixLocation and presses the panic button. runServices runs the services that were
 * started, reportSmsSent and report play the radio and the senders, and idle runs whatever was
 * posted to the main looper. Assertions read Robolectric's records of sent SMS, started activities
 * and services, toasts and dialogs.
 */
package uk.drameza.panicbuttonpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;

import de.greenrobot.event.EventBus;

import jakarta.mail.internet.MimeMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import uk.drameza.panicbuttonpro.AlertSystem;
import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.sender.events.PanicEvent;
import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl_;
import uk.drameza.panicbuttonpro.services.WidgetLocationService_;

/**
 * The main screen's jobs, through MainActivity_ as the app starts it. The test plays Android's
 * part: it creates the manifest's provider, runs the services the app starts, gives location fixes
 * and light readings and reports each SMS as sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainJobsTest.LondonGeocoder.class)
public class MainJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PanicButtonSettings_ settings = new PanicButtonSettings_(app);
    /**
     * Each service run through startCommand is kept so tearDown can destroy it; intent services
     * finish inside handleIntent and are not kept.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    /**
     * Set when a test builds the activity; tearDown tears it down only if one was built.
     */
    private ActivityController<MainActivity_> controller;

    @Before
    public void setUp() throws Exception {
        AlertSystem.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Destroys in lifecycle order, then services, so release comes after everything that used
        // AlertSystem has gone.
        if (controller != null) controller.pause().stop().destroy();
        for (ServiceController<?> service : services) service.destroy();
        AlertSystem.release();
    }

    @Test
    public void panicButtonSendsTheSmsAndTheEmailWithTheLocation() throws Exception {
        // GreenMail receives the alert e-mail locally; its received messages are checked at the
        // end.
        GreenMail smtp = AlertSystem.startMailServer();
        save(new ContactData(1, "+447700900123"), new ContactData(2, "friend@example.org"));
        // With the emergency call on, the alert is expected to end in a dial intent for this
        // number.
        settings.edit().emergencyCallEnabled().put(true).emergencyNumber().put("112").apply();
        View button = start().findViewById(R.id.button_panic);
        // A fix before the press keeps the button from being refused for lack of location.
        giveFix();

        button.performClick();
        // Runs the services the press started, gives another fix while they are running, then runs
        // any services they started in turn, before the SMS is reported as sent.
        runServices();
        giveFix();
        runServices();
        reportSmsSent();
        // Facebook reports last, from a background thread
        for (int i = 0; i < 100 && !button.isEnabled(); i++) {
            Thread.sleep(100);
            idle();
        }

        assertEquals("+447700900123", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText()
                .contains("https://maps.google.com/maps?q=51.5034"));
        MimeMessage[] mails = smtp.getReceivedMessages();
        assertEquals(1, mails.length);
        assertEquals("friend@example.org", mails[0].getAllRecipients()[0].toString());
        assertEquals("tel:112", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(app.getString(R.string.sms_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());
    }

    @Test
    public void withHoldOnATapIsRefusedAndALongPressAlerts() {
        save(new ContactData(1, "+447700900123"));
        // In hold mode a tap only shows a hint and starts nothing; a long press vibrates for 50 ms
        // and starts exactly one alert.
        settings.holdEnabled().put(true);
        MainActivity_ activity = start();
        giveFix();
        View button = activity.findViewById(R.id.button_panic);

        button.performClick();
        idle();
        assertEquals(app.getString(R.string.hold_for_panic), ShadowToast.getTextOfLatestToast());
        assertEquals(0, alertsStarted());

        button.performLongClick();
        idle();
        assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(1, alertsStarted());
    }

    @Test
    public void anRpbAlertAllIntentAlertsOnce() {
        save(new ContactData(1, "+447700900123"));
        giveFix();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rpb-alert-all://now"));
        // Sets the component that the manifest resolves for this URI scheme, as a launcher would.
        intent.setComponent(app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());

        controller = Robolectric.buildActivity(MainActivity_.class, intent).setup();
        // Pausing and resuming again must not start a second alert from the same intent: exactly
        // one is expected.
        controller.pause().resume();
        idle();

        assertEquals(1, alertsStarted());
    }

    @Test
    public void aFixShowsItsCoordinatesAndAddress() throws Exception {
        MainActivity_ activity = start();
        giveFix();
        // The address line is checked only after the started services have run.
        runServices();

        assertTrue(((TextView) activity.findViewById(R.id.text_view_location)).getText().toString().contains("51.5034"));
        assertEquals("10 Downing Street, London", ((TextView) activity.findViewById(R.id.text_view_address_line)).getText().toString());
    }

    @Test
    public void withoutALocationProviderTheSettingsDialogIsShown() {
        // With both GPS and network providers off, start-up is expected to show a QuestionDialog.
        locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        start();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof uk.drameza.panicbuttonpro.views.dialogs.QuestionDialog);
    }

    @Test
    public void shareAndMapSendTheLocationLink() {
        MainActivity_ activity = start();
        giveFix();

        shadowOf(activity).clickMenuItem(R.id.menu_option_share);
        // Both actions go through a chooser, so the inner intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://maps.google.com/maps?q=51.5034"));

        activity.findViewById(R.id.text_view_location).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString().startsWith("https://maps.google.com/maps?q=51.5034"));
    }

    @Test
    public void drawerItemsAndHeaderOpenTheirScreens() {
        MainActivity_ activity = start();
        NavigationView navigation = activity.findViewById(R.id.main_navigation_view);
        // items and screens are parallel arrays: item i must open screens[i], so a drawer entry
        // added to one must go in the same position in the other.
        int[] items = {R.id.menu_option_contacts, R.id.menu_option_wearables, R.id.menu_option_store,
                R.id.menu_option_social, R.id.menu_option_info, R.id.menu_option_settings};
        Class<?>[] screens = {ContactsActivity_.class, WearablesActivity_.class, StoreActivity_.class,
                SocialActivity_.class, VersionActivity_.class, SettingsActivity_.class};

        for (int i = 0; i < items.length; i++) {
            navigation.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The header opens the contacts screen on its profile fragment through the fragment extra.
        navigation.getHeaderView(0).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsActivity_.class.getName(), profile.getComponent().getClassName());
        assertEquals("ProfileFragment", profile.getStringExtra("fragment"));
    }

    @Test
    public void announcementsOpenTheConsentScreenAndHelpShowsTheGuide() {
        MainActivity_ activity = start();
        Menu menu = ((Toolbar) activity.findViewById(R.id.main_toolbar)).getMenu();

        menu.performIdentifierAction(R.id.menu_option_announcements, 0);
        Intent consent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity_.class.getName(), consent.getComponent().getClassName());
        // The announcements entry opens settings straight on the consent fragment through the
        // preference screen's show-fragment extra.
        assertTrue(consent.getStringExtra(":android:show_fragment").endsWith("ConsentPreferenceFragment_"));

        menu.performIdentifierAction(R.id.menu_option_help, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lightReadingsSwitchTheContrastOnlyWithDynamicContrastOn() {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Registers a light sensor so the screen has one to listen to.
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensorManager).addSensor(light);
        View content = start().findViewById(R.id.RelativeLayoutMain);

        // With dynamic contrast off, bright readings leave the primary background.
        sendLight(sensorManager, light, 1000, 1000);
        assertEquals(app.getColor(R.color.primary), ((ColorDrawable) content.getBackground()).getColor());

        settings.dynamicContrastEnabled().put(true);
        // Pauses and resumes after changing the setting; the next check expects the new value to
        // apply.
        controller.pause().resume();
        // Two readings of 1000 switch to the light background, and one reading of 10 switches
        // back.
        sendLight(sensorManager, light, 1000, 1000);
        assertEquals(app.getColor(R.color.primary_light), ((ColorDrawable) content.getBackground()).getColor());
        sendLight(sensorManager, light, 10);
        assertEquals(app.getColor(R.color.primary), ((ColorDrawable) content.getBackground()).getColor());
    }

    private void sendLight(SensorManager sensorManager, Sensor light, float... readings) {
        // All readings share timestamp 1, and the looper is idled once after the whole batch.
        for (float reading : readings) {
            shadowOf(sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(light, new float[]{reading}).setTimestamp(1).build());
        }
        idle();
    }

    @Test
    public void adsShowWithoutFullFeaturesAndHideWithThem() {
        View ads = start().findViewById(R.id.layout_ads);
        assertEquals(View.VISIBLE, ads.getVisibility());

        settings.fullFeaturesEnabled().put(true);
        // Hiding the ads is expected after a pause and resume with full features on.
        controller.pause().resume();

        assertEquals(View.GONE, ads.getVisibility());
    }

    @Test
    public void alertsWithoutLocationOrWithoutContactsAreRefused() {
        View button = start().findViewById(R.id.button_panic);

        // With no fix, the tap is refused with the wait message; once a fix is given, the missing
        // contacts become the reason, and neither tap starts an alert.
        button.performClick();
        idle();
        assertEquals(app.getString(R.string.wait_location), ShadowToast.getTextOfLatestToast());

        giveFix();
        button.performClick();
        idle();
        assertEquals(app.getString(R.string.error_no_contacts), ShadowToast.getTextOfLatestToast());
        assertEquals(0, alertsStarted());
    }

    @Test
    public void aSecondAlertWaitsForAllItsProviders() {
        save(new ContactData(1, "+447700900123"));
        View button = start().findViewById(R.id.button_panic);
        giveFix();

        button.performClick();
        // Reports from all four providers re-enable the button, even though each is posted as
        // unsuccessful; in the second alert a lone e-mail report leaves it disabled.
        report("email", "sms", "facebook", "twitter");
        assertTrue(button.isEnabled());

        button.performClick();
        report("email");
        assertFalse(button.isEnabled());
    }

    @Test
    public void quickSmsGoesOutWithoutAFix() throws Exception {
        save(new ContactData(1, "+447700900123"));
        // Quick mode sends the default quick message with no fix given at all.
        settings.quickEnabled().put(true);
        View button = start().findViewById(R.id.button_panic);

        button.performClick();
        runServices();
        reportSmsSent();

        assertEquals(app.getString(R.string.pref_sms_quick_message_default),
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertTrue(button.isEnabled());
    }

    @Test
    public void eachSmsRecipientReportsItsOwnResult() throws Exception {
        save(new ContactData(1, "+447700900123"), new ContactData(1, "+447700900456"));
        settings.quickEnabled().put(true);
        start().findViewById(R.id.button_panic).performClick();
        runServices();

        // The first report is a success and the second a no-service error, and the toast
        // afterwards is expected to be the service message, so each sent SMS reports on its own.
        reportSmsSent();
        // The initial result code of the ordered broadcast is what receivers read as the send
        // result.
        app.sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, SmsManager.RESULT_ERROR_NO_SERVICE, null, null);
        idle();

        assertEquals(app.getString(R.string.sms_service), ShadowToast.getTextOfLatestToast());
    }

    /** The device's geocoder: every place is in London. */
    @Implements(Geocoder.class)
    public static class LondonGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.UK);
            address.setAddressLine(0, "10 Downing Street, London");
            return Collections.singletonList(address);
        }
    }

    private MainActivity_ start() {
        // Keeps the controller so tests can pause and resume the activity and tearDown can destroy
        // it.
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        idle();
        return controller.get();
    }

    private void save(ContactData... contacts) {
        // Writes through the repository singleton before the screen starts, so the main screen
        // sees the contacts.
        for (ContactData contact : contacts) PanicContactRepositoryImpl_.getInstance_(app).save(contact);
    }

    private org.robolectric.shadows.ShadowLocationManager locationManager() {
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    private void giveFix() {
        // The fix's coordinates give the 51.5034 prefix asserted in the SMS, share, map and
        // location texts.
        AlertSystem.fixLocation(51.5034, -0.1276);
    }

    /** Counts the alerts handed to WidgetLocationService since the last count. */
    private int alertsStarted() {
        int count = 0;
        Intent intent;
        // Drains Robolectric's queue of started services, so intents for other services are
        // discarded as well and runServices will not see them afterwards.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null
                    && WidgetLocationService_.class.getName().equals(intent.getComponent().getClassName())) {
                count++;
            }
        }
        return count;
    }

    /** Runs each service the app has started, as Android would. */
    @SuppressWarnings("unchecked")
    private void runServices() throws Exception {
        Intent intent;
        // Keeps pulling from the queue, because a service that runs can start more services, and
        // those are handled in the same call.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Implicit intents name no class to build, so they are skipped.
            if (intent.getComponent() == null) continue;
            Class<?> service = Class.forName(intent.getComponent().getClassName());
            // Intent services run synchronously through handleIntent; other services are created
            // and given one start command (flags 0, start id 1).
            if (IntentService.class.isAssignableFrom(service)) {
                Robolectric.buildIntentService((Class<IntentService>) service, intent).create().handleIntent();
            } else {
                services.add(Robolectric.buildService((Class<Service>) service, intent).create().startCommand(0, 1));
            }
            idle();
        }
    }

    /** The senders' reports, as they reach the bus. */
    private void report(String... providers) {
        // Idles first so the press's posted work has run before the events arrive; each event is
        // posted as unsuccessful with an empty message.
        idle();
        for (String provider : providers) EventBus.getDefault().post(new PanicEvent(provider).success(false).message(""));
        idle();
    }

    /** The radio reports every SMS as sent. */
    private void reportSmsSent() {
        // Sends one SMS_SENT broadcast whose initial result code is RESULT_OK, the code receivers
        // read as the send result.
        app.sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, Activity.RESULT_OK, null, null);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
