/*
 * Widget provider for the large panic button that, on every update, hands control to the shared
 * widget controller.
 */
package uk.drameza.panicbuttonpro.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.util.Log;

import uk.drameza.panicbuttonpro.services.WidgetController_;

public class PanicButtonWidget extends AppWidgetProvider
{

    private static final String TAG = "LargeWidget";

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(TAG, "onUpdate() Enable Large Widget through service...");
        // The ids are not used, so the same enable() call happens however many widgets are placed.
        WidgetController_.getInstance_(context).enable();
    }

}
