/*
 * Tests the social screen's Facebook, Twitter and WhatsApp buttons. Facebook and Twitter log out
 * through a confirmation dialog and log in through their own libraries. WhatsApp is a stored
 * switch that needs full features and an installed package. Each test gets the application from
 * AlertSystem.reset, opens the screen with open(), which keeps the controller for tearDown, then
 * taps buttons and checks stored state and each button's left compound drawable. The helpers idle
 * the main looper after acting, so dialogs, toasts and drawable changes are done before the
 * assertions.
 */
package uk.drameza.panicbuttonpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.twitter.android.TwitterStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.drameza.panicbuttonpro.AlertSystem;
import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;

/** Facebook, Twitter and WhatsApp on the social screen. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    private Application app;
    private PanicButtonSettings_ settings;
    private ActivityController<SocialActivity_> controller;

    @Before
    public void setUp() throws Exception {
        // The test uses the application that reset returns.
        app = AlertSystem.reset();
        settings = new PanicButtonSettings_(app);
    }

    /** Stopping takes the presenters off the event bus, which outlives the test. */
    @After
    public void tearDown() {
        // Every test calls open(), so the controller is set by the time this runs.
        controller.pause().stop().destroy();
    }

    @Test
    public void facebookLogsOutAndLogsInAgainThroughTheSdk() {
        // The token is set before the screen opens, so it starts logged in. Only the token string,
        // the app id and the user are given; the rest stay null.
        AccessToken.setCurrentAccessToken(new AccessToken("token", app.getString(R.string.facebook_app_id),
                "user", null, null, null, null, null, null));
        SocialActivity_ social = open();
        assertShows(social.facebookButton, R.drawable.facebook_button_active);

        social.facebookButton.performClick();
        // confirm presses the dialog's logout view, found by its string resource id.
        confirm(R.string.button_logout_text);
        assertNull(AccessToken.getCurrentAccessToken());
        assertShows(social.facebookButton, R.drawable.facebook_button_normal);

        // Once logged out, a tap starts the Facebook SDK's login activity, which the application
        // shadow records.
        social.facebookButton.performClick();
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInOfflineSaysSoAndStartsNothing() {
        // With no active network the login check fails before any SDK call, so nothing is started.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SocialActivity_ social = open();

        social.facebookButton.performClick();
        // The toast appears through the main looper.
        idle();
        assertEquals(app.getString(R.string.general_need_active_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void twitterLogsOutAndItsLogInFailsWithoutTheServer() throws InterruptedException {
        // A twitter4j token is saved first, so the screen opens logged in.
        TwitterStore.save(new twitter4j.auth.AccessToken("token", "secret"), app);
        SocialActivity_ social = open();
        assertShows(social.twitterButton, R.drawable.twitter_button_active);

        social.twitterButton.performClick();
        confirm(R.string.button_logout_text);
        assertNull(TwitterStore.get(app));
        assertShows(social.twitterButton, R.drawable.twitter_button_normal);

        // twitter4j asks the server for a request token on its own thread; that fails here
        social.twitterButton.performClick();
        // Polls for up to about ten seconds (100 rounds of 100 ms), idling the main looper each
        // round so the background failure can post its toast.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        // Exactly one toast appears, and the token stays absent after the failed login.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(TwitterStore.get(app));
        assertShows(social.twitterButton, R.drawable.twitter_button_normal);
    }

    @Test
    public void whatsappTurnsOnAndOff() {
        settings.fullFeaturesEnabled().put(true);
        // The package manager does not list WhatsApp until it is installed here.
        installWhatsApp();
        SocialActivity_ social = open();

        social.whatsappButton.performClick();
        assertTrue(settings.whatsappEnabled().get());
        assertShows(social.whatsappButton, R.drawable.whatsapp_button_active);

        social.whatsappButton.performClick();
        // Turning WhatsApp off asks for the same confirmation as the logouts.
        confirm(R.string.button_logout_text);
        assertFalse(settings.whatsappEnabled().get());
        assertShows(social.whatsappButton, R.drawable.whatsapp_button_normal);
    }

    @Test
    public void whatsappNeedsFullFeatures() {
        installWhatsApp();
        SocialActivity_ social = open();

        social.whatsappButton.performClick();
        assertFalse(settings.whatsappEnabled().get());
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        // The upgrade view in the dialog leads to the store screen.
        upgrade.findViewById(R.string.button_upgrade_text).performClick();
        assertEquals(StoreActivity_.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whatsappNeedsWhatsAppInstalled() {
        settings.fullFeaturesEnabled().put(true);
        SocialActivity_ social = open();

        social.whatsappButton.performClick();
        idle();
        // Without the package, the screen refuses with a toast and leaves the flag and icon
        // unchanged.
        assertEquals(app.getString(R.string.error_whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.whatsappEnabled().get());
        assertShows(social.whatsappButton, R.drawable.whatsapp_button_normal);
    }

    private SocialActivity_ open() {
        // Kept in the field so tearDown can wind it down.
        controller = Robolectric.buildActivity(SocialActivity_.class).setup();
        idle();
        return controller.get();
    }

    private void installWhatsApp() {
        // Only the package name is set, and that is enough for the screen's install check in these
        // tests.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
    }

    private static void confirm(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShows(Button button, int drawable) {
        idle();
        // Compares constant states, because getDrawable returns a new Drawable each time while
        // drawables from one resource share a state. Index 0 is the left drawable.
        assertSame(ContextCompat.getDrawable(button.getContext(), drawable).getConstantState(),
                button.getCompoundDrawables()[0].getConstantState());
    }
}
