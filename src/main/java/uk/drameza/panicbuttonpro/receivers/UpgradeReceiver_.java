/*
 * Subclass that, on each broadcast, builds a fresh PanicButtonSettings_ over the receiving context
 * and fetches CommonTools_ for it. Only then does it run the parent's onReceive, which reads
 * settings.
 */
package uk.drameza.panicbuttonpro.receivers;

import android.content.Context;
import android.content.Intent;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.util.CommonTools_;

public final class UpgradeReceiver_
    extends UpgradeReceiver
{

    @Override
    public void onReceive(Context context, Intent intent) {
        init_(context);
        super.onReceive(context, intent);
    }

    private void init_(Context context) {
        settings = new PanicButtonSettings_(context);
        commonTools = CommonTools_.getInstance_(context);
    }

}
