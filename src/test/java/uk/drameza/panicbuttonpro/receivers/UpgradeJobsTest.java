/*
 * Checks the upgrade path: a package-replaced broadcast for this app makes UpgradeReceiver start
 * UpdateService, whose handling moves the old contacts file, default preferences, names file and
 * Twitter values to where the current classes read them and removes the old copies. The second
 * test shows the receiver starting nothing for another package, or for this one once the launcher
 * has run. Each step is made synchronous by idling the main looper or calling onHandleIntent
 * directly.
 */
package uk.drameza.panicbuttonpro.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.twitter.android.TwitterStore;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import uk.drameza.panicbuttonpro.AlertSystem;
import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.repository.PanicContactRepository;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl_;
import uk.drameza.panicbuttonpro.services.UpdateService_;
import uk.drameza.panicbuttonpro.views.LauncherActivity_;
import uk.drameza.panicbuttonpro.views.MainActivity_;

/**
 * An update from the old version moves its contacts file, settings, names and Twitter token;
 * the launcher records the version, so a later update of the app migrates nothing again.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AlertSystem.release();
    }

    @Test
    public void updateFromTheOldVersionMovesItsData() throws Exception {
        // The old contacts file holds entries separated by ';', here a phone number and an
        // address, each of which must end up in the repository.
        FileOutputStream numbers = context.openFileOutput("numbers", Context.MODE_PRIVATE);
        numbers.write("+447700900123;friend@example.org".getBytes());
        numbers.close();
        // commit() finishes the write before it returns, so the old values are stored before the
        // update runs.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("CheckBoxPrefRemote", true)
                .putString("editTextPrefRemoteCommand", "WHERE ARE YOU")
                .putString("twitterToken", "12345-token")
                .putString("twitterSecret", "secret")
                .commit();
        // The names go into a separate preferences file under this exact name, not the default
        // one.
        context.getSharedPreferences("panic_butoon_shared_preferences", Context.MODE_PRIVATE).edit()
                .putString("first_name", "Ann").putString("last_name", "Lee").commit();

        replaced(context.getPackageName());
        Intent update = shadowOf(context).getNextStartedService();
        // The receiver only starts the service; onHandleIntent is called here so the migration has
        // finished before the assertions.
        Robolectric.buildService(UpdateService_.class, update).create().get().onHandleIntent(update);

        PanicContactRepository contacts = PanicContactRepositoryImpl_.getInstance_(context);
        assertTrue(contacts.exists("+447700900123"));
        assertTrue(contacts.exists("friend@example.org"));
        PanicButtonSettings_ settings = new PanicButtonSettings_(context);
        assertTrue(settings.remoteEnabled().get());
        assertEquals("WHERE ARE YOU", settings.remoteCommand().get());
        assertEquals("Ann", settings.firstName().get());
        assertEquals("Lee", settings.lastName().get());
        assertEquals("secret", TwitterStore.get(context).getTokenSecret());
        // The old file and an old key are gone afterwards, so the migration moves the data rather
        // than copying it.
        assertFalse(context.getFileStreamPath("numbers").exists());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("CheckBoxPrefRemote"));
    }

    @Test
    public void anotherPackageOrAnInstallThatTheLauncherRanStartsNoUpdate() {
        replaced("com.example.other");
        assertNull(shadowOf(context).getNextStartedService());

        // the billing library's start-up task runs at once; its answer reaches the launcher on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() takes the launcher through create, start and resume; idling then delivers the
        // billing answer so the launcher forwards and finishes.
        LauncherActivity_ launcher = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity_.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // A second null shows the launcher forwards exactly once.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
        // the launcher's only service is Play's billing, which it binds
        shadowOf(context).clearStartedServices();

        // Unlike the first test, this broadcast follows a launcher run in the same test, and that
        // order is what makes it start nothing.
        replaced(context.getPackageName());
        assertNull(shadowOf(context).getNextStartedService());
    }

    /**
     * The system's broadcast of a replaced package. Robolectric matches the manifest's receivers
     * on actions only, not on the package data, so the intent names the receiver.
     */
    private void replaced(String packageName) {
        // setClass makes the broadcast explicit; the package URI still carries the name, which
        // decides whether an update starts.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + packageName))
                .setClass(context, UpgradeReceiver_.class));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
