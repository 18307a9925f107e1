package uk.drameza.panicbuttonpro.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The uninstall hook runs on a package removal.
 */
@RunWith(RobolectricTestRunner.class)
public class UninstallJobsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void packageRemovalRunsTheUninstallReceiver() {
        // The system creates the manifest's providers when the app's process starts; the
        // Facebook SDK sets itself up in its own.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // Robolectric matches the manifest's receivers on actions only, so the intent names it.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other"))
                .setClass(context, UninstallReceiver_.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ACTION " + Intent.ACTION_PACKAGE_REMOVED, ShadowLog.getLogsForTag("RedPanicButton").get(0).msg);
    }
}
