package uk.drameza.panicbuttonpro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.androidannotations.api.BackgroundExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl_;

/**
 * Plays, in the tests, the system around an alert: permissions granted, location on with a GPS
 * fix, services started as the system starts them, the mail server on this machine, and a clean
 * start for the app's singletons, event bus and background threads in each test (Robolectric
 * keeps one JVM, and so one of each, for every test class).
 */
public final class AlertSystem {

    private static final String[] SINGLETONS = {
            "uk.drameza.panicbuttonpro.wearables.ble.BleButtonAdapter_",
            "uk.drameza.panicbuttonpro.wearables.ble.BleButtonNotifications_",
            "uk.drameza.panicbuttonpro.wearables.pebble.PebbleAdapter_",
            "uk.drameza.panicbuttonpro.wearables.wear.AndroidWearAdapter_",
            "uk.drameza.panicbuttonpro.permissions.PermissionsHelper_",
            "uk.drameza.panicbuttonpro.log.FlurryEventsLogger_",
            "uk.drameza.panicbuttonpro.util.TrackTool_",
            "uk.drameza.panicbuttonpro.core.ConversionService_",
            "uk.drameza.panicbuttonpro.core.ExtractionService_",
    };

    private static GreenMail mailServer;

    private AlertSystem() {
    }

    /**
     * Leaves nothing of one test to the next: no singletons, a fresh event bus (services and
     * presenters stay registered on theirs), fresh background threads (a call that waits for ever
     * here, the Wearable API without Google Play services, keeps a thread of the old pool), no last
     * SMS (SmsManager.getDefault() is one instance for every test), no Facebook user, no mail
     * server, and no service started before the test. The device has no Google Play services:
     * the Facebook SDK's threads, some left from earlier tests, find no advertising-id service.
     */
    public static void release() throws Exception {
        for (String name : SINGLETONS) {
            setStatic(Class.forName(name), "instance_", null);
        }
        setStatic(EventBus.class, "defaultInstance", null);
        BackgroundExecutor.setExecutor(Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors()));
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        if (FacebookSdk.isInitialized()) {
            AccessToken.setCurrentAccessToken(null);
        }
        if (mailServer != null) {
            mailServer.stop();
            mailServer = null;
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        shadowOf(app).clearStartedServices();
    }

    /**
     * A fresh app: nothing left from another test, location on, and location, SMS and the given
     * permissions granted.
     */
    public static Application reset(String... permissions) throws Exception {
        release();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.SEND_SMS);
        shadowOf(app).grantPermissions(permissions);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The platform creates the Facebook SDK's init provider that the manifest names.
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        // The SMS service that SmsManager asks for the subscription before it splits a message.
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
        return app;
    }

    /** The SMTP server on loopback port 3025 that the app's mail settings point at; release() stops it. */
    public static GreenMail startMailServer() {
        mailServer = new GreenMail(ServerSetupTest.SMTP);
        mailServer.start();
        return mailServer;
    }

    /** One SMS contact to alert. */
    public static void addSmsContact(String phone) {
        PanicContactRepositoryImpl_.getInstance_(RuntimeEnvironment.getApplication()).save(new ContactData(1, phone));
    }

    /** The next service the app started, created and started as the system does. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T startNextService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        // Libraries bind to other apps' services (Google Play services): those are not the app's.
        while (intent != null && intent.getPackage() != null && !intent.getPackage().equals(app.getPackageName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        assertNotNull("no service was started", intent);
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo resolved = app.getPackageManager().resolveService(intent, 0);
            assertNotNull("no service answers " + intent.getAction(), resolved);
            component = new ComponentName(resolved.serviceInfo.packageName, resolved.serviceInfo.name);
        }
        Class<T> type = (Class<T>) Class.forName(component.getClassName());
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    /**
     * The next service of this class that the app started, skipping the others (the Facebook SDK
     * and other screens start their own); null when there is none.
     */
    public static Intent nextStartedService(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && (intent.getComponent() == null
                || !service.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    /** A GPS fix at the given place, as the app's location listeners hear it. */
    public static Location fixLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        return location;
    }

    /** Runs the main looper while background threads work, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
