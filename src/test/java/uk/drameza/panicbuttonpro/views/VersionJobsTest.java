/*
 * Exercises the version screen and the version comparison under Robolectric. The first test builds
 * the activity and pumps the main looper until the info text shows the failure string, because the
 * online check cannot reach its page in the test environment. The second test calls isNewerVersion
 * directly on the checker instance.
 */
package uk.drameza.panicbuttonpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.extensions.versioncheck.OnlineVersionChecker_;
import uk.drameza.panicbuttonpro.extensions.versioncheck.VersionChecker;

/**
 * The version screen runs its check; the store page is out of reach here.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionJobsTest {

    @Test
    public void checkThatCannotReachTheStoreShowsTheError() throws Exception {
        ActivityController<VersionActivity_> controller = Robolectric.buildActivity(VersionActivity_.class).setup();
        TextView info = controller.get().findViewById(R.id.text_view_version_info);
        String failed = controller.get().getString(R.string.general_operation_failed);
        // The budget is sixty seconds. The check completes away from the test thread, so each turn
        // sleeps 100 ms and idles the main looper to let posted results reach the TextView. On a
        // timeout the assert below reports it as a text mismatch.
        long end = SystemClock.uptimeMillis() + 60000;
        while (!failed.contentEquals(info.getText()) && SystemClock.uptimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, info.getText().toString());
    }

    @Test
    public void newerVersionIsOnlyAHigherName() {
        VersionChecker checker = OnlineVersionChecker_.getInstance_(RuntimeEnvironment.getApplication());
        // These are the asserted cases: 3.1.5 is newer than 3.0.96, while an equal name, and 3.0.9
        // against 3.0.96, are both not newer.
        assertTrue(checker.isNewerVersion("3.0.96", "3.1.5"));
        assertFalse(checker.isNewerVersion("3.0.96", "3.0.96"));
        assertFalse(checker.isNewerVersion("3.0.96", "3.0.9"));
    }
}
