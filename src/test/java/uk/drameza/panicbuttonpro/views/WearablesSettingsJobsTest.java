/*
 * Drives the wearable preference screens through the open, find and tap helpers shared from
 * SettingsJobsTest, and checks what each preference does outside its screen. The enable switches
 * are checked against the settings objects that the Pebble and Wear code read. The Wear install
 * entry is checked against the store Intent it starts. The Pebble watch-app entry is checked
 * against whether the Pebble package is installed in the shadow package manager.
 */
package uk.drameza.panicbuttonpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.drameza.panicbuttonpro.views.SettingsJobsTest.find;
import static uk.drameza.panicbuttonpro.views.SettingsJobsTest.open;
import static uk.drameza.panicbuttonpro.views.SettingsJobsTest.tap;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.views.fragments.PebblePreferenceFragment_;
import uk.drameza.panicbuttonpro.views.fragments.WearPreferenceFragment_;
import uk.drameza.panicbuttonpro.wearables.pebble.PebbleSettings_;
import uk.drameza.panicbuttonpro.wearables.wear.AndroidWearSettings_;

@RunWith(RobolectricTestRunner.class)
public class WearablesSettingsJobsTest {

    /**
     * The Robolectric application, used by the settings objects, the started-Intent checks and the
     * package manager shadow.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void pebbleSwitchIsWhatThePebbleLinkReads() {
        PreferenceFragment pebble = open(WearablesActivity_.class, PebblePreferenceFragment_.class);

        // The assertion reads the stored value through PebbleSettings_ rather than the preference.
        // That makes it check that the key the screen writes is the same key the Pebble side
        // reads.
        tap(pebble, find(pebble, R.string.pref_pebble_enabled_key));

        assertTrue(new PebbleSettings_(context).enabled().get());
    }

    @Test
    public void androidWearSwitchIsWhatTheWearLinkReads() {
        PreferenceFragment wear = open(WearablesActivity_.class, WearPreferenceFragment_.class);

        tap(wear, find(wear, R.string.pref_android_wear_enabled_key));

        assertTrue(new AndroidWearSettings_(context).enabled().get());
    }

    @Test
    public void installEntryOpensTheStorePageOfTheCompanionApp() {
        PreferenceFragment wear = open(WearablesActivity_.class, WearPreferenceFragment_.class);

        tap(wear, find(wear, R.string.pref_category_android_wear_install_key));

        Intent store = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the tail of the URI is checked: it must end with id= and the companion package
        // name, whatever comes before it.
        assertTrue(store.getDataString().endsWith("id=" + context.getString(R.string.android_wear_package_name)));
    }

    @Test
    public void watchAppInstallWaitsForThePebbleApp() {
        // watchAppInstall reopens the screen on each call, so the second read reflects the package
        // state at the time the fragment is built.
        assertFalse(watchAppInstall().isEnabled());

        PackageInfo pebbleApp = new PackageInfo();
        pebbleApp.packageName = context.getString(R.string.pebble_package_name);
        shadowOf(context.getPackageManager()).installPackage(pebbleApp);

        assertTrue(watchAppInstall().isEnabled());
    }

    /**
     * Opens a fresh Pebble fragment on every call and returns its watch-app install entry, so the
     * enabled state is worked out anew each time.
     */
    private Preference watchAppInstall() {
        PreferenceFragment pebble = open(WearablesActivity_.class, PebblePreferenceFragment_.class);
        return find(pebble, R.string.pref_category_pebble_watchapp_install_key);
    }
}
