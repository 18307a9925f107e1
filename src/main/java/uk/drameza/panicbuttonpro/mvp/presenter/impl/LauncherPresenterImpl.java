/*
 * Runs at app launch to restore in-app purchases before moving on. onStart records the version
 * preference and creates a billing processor with the license key from resources and this class as
 * its callback handler. When billing is ready, owned purchases are loaded and scanned, and finding
 * full_features sets the preference the contacts presenter reads. Success, none found and billing
 * error all end with view.onForward, so launch continues either way. onDestroy releases the
 * processor.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.mvp.presenter.LauncherPresenter;
import uk.drameza.panicbuttonpro.mvp.view.LauncherView;
import uk.drameza.panicbuttonpro.mvp.view.View;

@EBean
public class LauncherPresenterImpl
        implements LauncherPresenter, BillingProcessor.IBillingHandler {
    private final static String TAG = "LauncherPresenterImpl";

    @RootContext
    protected Context context;
    @StringRes(R.string.publisher_billing_license_key)
    protected String billingLicenseKey;
    @Pref
    protected PanicButtonSettings_ settings;

    private BillingProcessor billingProcessor;
    private LauncherView view;

    @Override
    public void onStart() {
        // Writes the fixed value 96 to the version preference on every start.
        settings.version().put(96);

        billingProcessor = new BillingProcessor(context, billingLicenseKey, this);
        Log.d(TAG, "App is published on Google Play Store. Restoring inApp purchases");
    }

    @Override
    public void onStop() {
        // NOOP
    }

    @Override
    public void onDestroy() {
        // Null when onStart never ran, so release is skipped.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
    }

    @Override
    public void setView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("Null View is not allowed.");
        }

        this.view = (LauncherView) view;
    }

    @Override
    public void onResume() {
        // NOOP
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.d(TAG, String.format("Purchased productId %s", productId));
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.d(TAG, "onPurchaseHistoryRestored()");

        List<String> ownedProductIds = billingProcessor.listOwnedProducts();
        // A null or empty list takes the "none found" branch; either way the view is forwarded
        // afterwards.
        if (ownedProductIds != null && ownedProductIds.size() > 0) {
            for (String productId : ownedProductIds) {
                Log.d(TAG, String.format("Purchased productId %s restored", productId));
                // Only full_features unlocks anything, and only ever to true; other owned ids are
                // just logged, and an absent id leaves the stored flag unchanged.
                if (productId.equals("full_features")) {
                    settings.fullFeaturesEnabled().put(true);
                    view.onMessage(String.format("Purchased productId %s restored", productId));
                }
            }
        } else {
            view.onMessage("No in-App purchases found");
        }
        view.onForward();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        view.onError("Billing error:" + errorCode);
        // Billing failures do not block launch: the error code is shown and the user moves on.
        view.onForward();
    }

    @Override
    public void onBillingInitialized() {
        Log.d(TAG, "onBillingInitialized()");
        Log.d(TAG, "Loaded Owned products ? " + billingProcessor.loadOwnedPurchasesFromGoogle());
        // Called directly here, so the history scan runs right after initialization as well as
        // whenever the library invokes it.
        onPurchaseHistoryRestored();
    }
}
