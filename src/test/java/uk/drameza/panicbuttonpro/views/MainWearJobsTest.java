/*
 * Checks that the watch activity turns a message from the phone into screen state. The activity is
 * fully set up first, then a JSON event on the alert-service path is handed straight to its
 * listener method. The footer shows the payload's description, and EVENT_LOCATING puts the
 * location icon in the status image.
 */
package uk.drameza.panicbuttonpro.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.wearables.wear.WatchMessageStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainWearJobsTest {

    @Test
    public void theWatchScreenShowsTheEventThePhoneSends() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the message arrives.
        MainWearActivity_ activity = Robolectric.buildActivity(MainWearActivity_.class).setup().get();
        TextView footer = activity.findViewById(R.id.text_view_footer);
        activity.onMessageReceived(new WatchMessageStandIn("/ALERT_SERVICE",
                "{\"name\":\"EVENT_LOCATING\",\"payload\":{\"description\":\"Finding your location...\"}}"));

        assertEquals("Finding your location...", footer.getText().toString());
        ImageView status = activity.findViewById(R.id.image_view_status);
        // getCreatedFromResId reports which drawable resource the image's drawable was built from,
        // so the check rests on the resource id and not on pixels.
        assertEquals(R.drawable.ic_action_location, shadowOf(status.getDrawable()).getCreatedFromResId());
    }
}
