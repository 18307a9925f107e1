/*
 * Checks that the SMS and Twitter message builders can each be built twice from one instance with
 * the same location and give identical content both times, so a build does not add text to what an
 * earlier build left.
 */
package uk.drameza.panicbuttonpro.core.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;

@RunWith(RobolectricTestRunner.class)
public class MessageBuildTest {

    @Test
    public void buildingAgainGivesTheSameSmsAndTweet() {
        Application context = RuntimeEnvironment.getApplication();
        new PanicButtonSettings_(context).firstName().put("Ada");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5);
        location.setLongitude(-0.12);

        Message sms = SmsMessage_.getInstance_(context).location(location);
        Message tweet = TwitterMessage_.getInstance_(context).location(location);

        // Both build() calls go to the same object; unequal results would mean state left from the
        // first build leaks into the second.
        assertEquals(sms.build().getContent(), sms.build().getContent());
        assertEquals(tweet.build().getContent(), tweet.build().getContent());
    }
}
