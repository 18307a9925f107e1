/*
 * Tests the store screen built on the anjlab billing library. It offers full features, starts
 * nothing when buying without Play, turns a signed purchase answer into the full-features flag and
 * an owned item, restores that flag on the next start, and offers a help page after a billing
 * error. setUp makes AsyncTask work run at once, and the main looper is idled to deliver the
 * results. Purchase answers go straight into onActivityResult with the library's request code.
 */
package uk.drameza.panicbuttonpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.adapters.CatalogAdapter;

/** The store buys and restores full features through the anjlab billing library. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    /** The request code of the library's purchase flow. */
    private static final int PURCHASE_FLOW = 32459;

    private Application app;
    private PanicButtonSettings_ settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new PanicButtonSettings_(app);
        // the library's start-up task runs at once; its answer reaches the screen on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void storeOffersFullFeaturesAndBuyingWithoutPlayLeavesItUnpaid() {
        ActivityController<StoreActivity_> controller = Robolectric.buildActivity(StoreActivity_.class).setup();
        idle();
        StoreActivity_ store = controller.get();
        // The first spinner entry is the full-features title.
        assertEquals(app.getString(R.string.feature_title), store.mSelectItemSpinner.getSelectedItem());
        assertTrue(store.mBuyButton.isEnabled());

        store.mBuyButton.performClick();
        idle();
        // With no Play billing service present, the buy tap starts no purchase activity and the
        // flag stays off.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(settings.fullFeaturesEnabled().get());
        // Runs stopping and saving state, so an exception on that path fails the test.
        controller.pause().stop().saveInstanceState(new Bundle());
    }

    @Test
    public void aPurchaseAnsweredByTheBillingLibrarySetsFullFeaturesAndIsRestored() throws Exception {
        // the test's own key pair stands in for the publisher's, Play's signature for the test's
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // Only create() runs at first, so the test key is on the screen before the rest of the
        // lifecycle runs.
        ActivityController<StoreActivity_> controller = Robolectric.buildActivity(StoreActivity_.class).create();
        StoreActivity_ store = controller.get();
        store.billingLicenseKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        controller.start().postCreate(null).resume().visible();
        idle();

        // The signature covers these exact bytes, so any change to this string has to come before
        // signing.
        String purchase = "{\"orderId\":\"GPA.1\",\"packageName\":\"" + app.getPackageName()
                + "\",\"productId\":\"full_features\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\"}";
        // The JSON bytes are signed with SHA1withRSA under the private half of the key set on the
        // screen.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(purchase.getBytes());
        Intent answer = new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchase)
                .putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
        // The library's request code with RESULT_OK sends the answer into the library's purchase
        // handling.
        store.onActivityResult(PURCHASE_FLOW, Activity.RESULT_OK, answer);

        assertTrue(settings.fullFeaturesEnabled().get());
        // The owned item can no longer be chosen in the spinner, and it shows as the one entry in
        // the owned list.
        assertFalse(((CatalogAdapter) store.mSelectItemSpinner.getAdapter()).isEnabled(0));
        assertEquals(1, store.ownedItemsListView.getAdapter().getCount());

        // Clearing the flag and opening a new store shows that start-up puts the flag back from
        // the purchase the library recorded.
        settings.fullFeaturesEnabled().put(false);
        Robolectric.buildActivity(StoreActivity_.class).setup();
        idle();
        assertTrue(settings.fullFeaturesEnabled().get());
    }

    @Test
    public void aBillingErrorOffersTheHelpPage() {
        StoreActivity_ store = Robolectric.buildActivity(StoreActivity_.class).setup().get();
        idle();

        // The screen treats this response code as a failure and shows the help dialog.
        store.onActivityResult(PURCHASE_FLOW, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 3));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.string.button_yes_text).performClick();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        Locale locale = Locale.getDefault();
        // The help address ends with the language and country of the default locale.
        assertTrue(page.getDataString().endsWith("hl=" + locale.getLanguage() + "&gl=" + locale.getCountry()));
        assertFalse(settings.fullFeaturesEnabled().get());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
