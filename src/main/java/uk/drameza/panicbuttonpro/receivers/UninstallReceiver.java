/*
 * Broadcast receiver that logs the received action and calls AppEventsLogger.deactivateApp with
 * the app ID held in facebookAppId.
 */
package uk.drameza.panicbuttonpro.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;

import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.res.StringRes;

import uk.drameza.panicbuttonpro.R;

@EReceiver
public class UninstallReceiver extends BroadcastReceiver {

    /**
     * UninstallReceiver_ fills this from R.string.facebook_app_id before onReceive runs; nothing
     * in this class assigns it.
     */
    @StringRes(R.string.facebook_app_id)
    protected String facebookAppId;
    
    public UninstallReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("RedPanicButton", "ACTION " + intent.getAction());
        AppEventsLogger.deactivateApp(context, facebookAppId);
    }
}
