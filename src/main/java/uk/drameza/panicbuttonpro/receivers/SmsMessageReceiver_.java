/*
 * Subclass that, on every broadcast, fills conditions and permissionsHelper from getInstance_
 * factories bound to the incoming context. Only after that does it run the parent's onReceive,
 * which dereferences both fields.
 */
package uk.drameza.panicbuttonpro.receivers;

import android.content.Context;
import android.content.Intent;

import uk.drameza.panicbuttonpro.permissions.PermissionsHelper_;
import uk.drameza.panicbuttonpro.util.Conditions_;

public final class SmsMessageReceiver_
    extends SmsMessageReceiver
{

    @Override
    public void onReceive(Context context, Intent intent) {
        init_(context);
        super.onReceive(context, intent);
    }

    private void init_(Context context) {
        conditions = Conditions_.getInstance_(context);
        permissionsHelper = PermissionsHelper_.getInstance_(context);
    }

}
