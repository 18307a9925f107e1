package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;
import android.content.res.Resources;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;

public final class LauncherPresenterImpl_
    extends LauncherPresenterImpl
{

    private Context context_;

    private LauncherPresenterImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call creates a separate instance with its own billing processor.
     */
    public static LauncherPresenterImpl_ getInstance_(Context context) {
        return new LauncherPresenterImpl_(context);
    }

    /**
     * The license key is read from the context's resources, so rebind re-reads it for the new
     * context.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        settings = new PanicButtonSettings_(context_);
        billingLicenseKey = resources_.getString(R.string.publisher_billing_license_key);
        context = context_;
    }

    /**
     * The Android Context does not have generic way of replacing it.
     * For example, Activities should not be used after being destroyed.
     * The rebind method suggests you to update components that depend on the Context
     *
     * @param context new context that should be used instead
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
