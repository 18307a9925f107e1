/*
 * Subclass that, on each broadcast, reads the app ID string from the receiving context's resources
 * into facebookAppId. It then hands control to the parent's onReceive, which passes that ID on.
 */
package uk.drameza.panicbuttonpro.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import uk.drameza.panicbuttonpro.R;

public final class UninstallReceiver_
    extends UninstallReceiver
{

    @Override
    public void onReceive(Context context, Intent intent) {
        init_(context);
        super.onReceive(context, intent);
    }

    private void init_(Context context) {
        Resources resources_ = context.getResources();
        facebookAppId = resources_.getString(R.string.facebook_app_id);
    }

}
