/*
 * Builds an email alert through the generated singleton after storing a first and last name, and
 * checks that its title is the default subject followed by the full name.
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
public class EmailMessageTest {

    @Test
    public void subjectWithoutFullFeaturesIsTheDefaultSubjectAndTheName() {
        Application context = RuntimeEnvironment.getApplication();
        new PanicButtonSettings_(context).edit().firstName().put("Ada").lastName().put("Lovelace").apply();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5);
        location.setLongitude(-0.12);

        Message message = EmailMessage_.getInstance_(context).location(location).build();

        // With Ada and Lovelace stored, the expected title ends in "Ada Lovelace", so a change to
        // the default subject resource or to the order of the names breaks this assertion.
        assertEquals("Emergency alert from your contact Ada Lovelace", message.getTitle());
    }
}
