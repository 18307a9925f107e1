package android.support.wearable.activity;

import android.app.Activity;

/**
 * Stand-in for the wearable support library's WearableActivity (served by no registry): a plain
 * Activity, as the watch screen uses nothing else of it.
 */
public class WearableActivity extends Activity {
}
