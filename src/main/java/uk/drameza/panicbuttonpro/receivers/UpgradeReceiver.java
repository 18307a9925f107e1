/*
 * Reacts to a package broadcast by comparing the intent's data string with "package:" plus this
 * app's package name. When they match and the stored settings version is below 96, it starts
 * UpdateService_ with update(96). UpgradeReceiver_ injects settings before onReceive reads it.
 */
package uk.drameza.panicbuttonpro.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.services.UpdateService_;
import uk.drameza.panicbuttonpro.util.CommonTools;

@EReceiver
public class UpgradeReceiver extends BroadcastReceiver {

    private final static String TAG = "UpgradeReceiver";

    private PackageInfo packageInfo;

    @Pref
    protected PanicButtonSettings_ settings;

    @Bean
    protected CommonTools commonTools;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive URI: " + intent);

        // Builds the same "package:" URI form that package broadcasts carry as their data, so one
        // plain string comparison identifies this app.
        String pname = "package:" + context.getApplicationContext().getPackageName();
        String intentPackage = intent.getDataString();

        Log.d(TAG, "Possible. Our package:" + pname + " intentPackage:" + intentPackage + " new vs:" + 96 + " stored vs:" + settings.version().get());

        // TextUtils.equals tolerates null, so an intent without data simply fails the match. For
        // example, a stored version of 95 starts the update, while 96 or higher does nothing.
        if (TextUtils.equals(pname, intentPackage) && 96 > settings.version().get()) {
            // The two branches differ only in that JELLY_BEAN and later also set
            // FLAG_ACTIVITY_NEW_TASK; both pass 96 to update.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    /* Jelly Bean and later */
                UpdateService_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).update(96).start();
            }else{
                    /* Below Jelly Bean */
                UpdateService_.intent(context).update(96).start();
            }

        }

    }

}
