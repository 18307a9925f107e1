/*
 * Checks that the generated settings class reads the default shared preferences under the keys
 * named by the app's string resources, and falls back to a resource default when nothing is stored
 * there.
 */
package uk.drameza.panicbuttonpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PanicButtonSettingsTest {

    @Test
    public void valuesStoredUnderTheScreensKeysAreWhatTheAppReads() {
        Application context = RuntimeEnvironment.getApplication();
        PanicButtonSettings_ settings = new PanicButtonSettings_(context);
        assertEquals(context.getString(R.string.pref_mail_subject_default), settings.emailSubject().get());

        // apply() updates the in-memory preferences at once, so the gets below see these values
        // even though settings was built before the write.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_emergency_call_number_key), "112")
                .putBoolean(context.getString(R.string.pref_sms_hold_enabled_key), true)
                .apply();

        assertEquals("112", settings.emergencyNumber().get());
        assertTrue(settings.holdEnabled().get());
    }
}
