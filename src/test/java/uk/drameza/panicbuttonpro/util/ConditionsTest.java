/*
 * Checks the Conditions rules for remote commands and for sending a panic alert, against one
 * stored panic contact and settings written before each test. hasRemoteCommand is expected to pass
 * only when remote commands are on, the sender is a stored contact and the text matches the stored
 * command regardless of case and surrounding spaces. validateSendPanicAlert gives its outcome
 * through a ValidationCallback rather than a return value.
 */
package uk.drameza.panicbuttonpro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl_;

@RunWith(RobolectricTestRunner.class)
public class ConditionsTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final PanicButtonSettings_ settings = new PanicButtonSettings_(context);

    @Before
    public void setUp() {
        // Stores the sender used in the accepted case as a panic contact; the stranger case uses a
        // number that is not saved.
        PanicContactRepositoryImpl_.getInstance_(context).save(new ContactData(1, "+447700900123"));
        // Turns remote commands on and stores the command in upper case; the accepted case sends
        // it in lower case with spaces around it.
        settings.edit().remoteEnabled().put(true).remoteCommand().put("WHERE ARE YOU").apply();
    }

    @Test
    public void remoteCommandFromAPanicContactIsAccepted() {
        assertTrue(Conditions_.getInstance_(context).hasRemoteCommand("+447700900123", " where are you "));
    }

    @Test
    public void remoteCommandIsRefusedWhenOffOrDifferentOrFromAStranger() {
        Conditions conditions = Conditions_.getInstance_(context);
        assertFalse(conditions.hasRemoteCommand("+447700900123", "hello"));
        assertFalse(conditions.hasRemoteCommand("+447700900999", "WHERE ARE YOU"));
        // The switch is turned off only after the first two refusals, so those run with remote
        // commands on and fail for the wrong text and the unknown sender alone.
        settings.remoteEnabled().put(false);
        assertFalse(conditions.hasRemoteCommand("+447700900123", "WHERE ARE YOU"));
    }

    @Test
    public void mediaAlertIsRefusedWithoutFullFeatures() {
        // A one-element array lets the anonymous callback write a result that the test reads
        // afterwards: it starts at 0, becomes -1 on success, or takes the error code.
        final int[] error = {0};
        // Full features are never switched on here, so the test expects this request to fail with
        // the full-features string resource as its error code.
        Conditions_.getInstance_(context).validateSendPanicAlert(0, new ValidationCallback() {
            @Override
            public void onValidationSuccess() {
                error[0] = -1;
            }

            @Override
            public void onValidationError(int errorCode) {
                error[0] = errorCode;
            }
        });
        assertEquals(R.string.general_full_features_disabled, error[0]);
    }
}
