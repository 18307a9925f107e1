/*
 * Fills translator and controller on each broadcast, before the superclass handling that leads to
 * receiveData, so both are set when receiveData runs.
 */
package uk.drameza.panicbuttonpro.wearables.pebble;

import android.content.Context;
import android.content.Intent;

public final class PebbleReceiver_
    extends PebbleReceiver
{


    @Override
    public void onReceive(Context context, Intent intent) {
        init_(context);
        super.onReceive(context, intent);
    }

    private void init_(Context context) {
        translator = PebbleTranslator_.getInstance_(context);
        controller = PebbleAdapter_.getInstance_(context);
    }

}
