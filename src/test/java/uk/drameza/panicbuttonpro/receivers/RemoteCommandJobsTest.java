/*
 * Drives the remote location path: a built SMS-DELIVER PDU is broadcast as a received SMS, the
 * receiver starts RemoteLocationService when the text matches the stored command, and once a
 * location is given that service starts PanicService to send the reply, whose sent result posts a
 * notice. setUp stores the contact and the command before each test, and tearDown releases
 * AlertSystem. The helpers idle the main looper or call handlers directly so each step is done
 * before the next assertion.
 */
package uk.drameza.panicbuttonpro.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSmsManager;

import uk.drameza.panicbuttonpro.AlertSystem;
import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.services.PanicService_;
import uk.drameza.panicbuttonpro.services.RemoteLocationService_;
import uk.drameza.panicbuttonpro.util.NotificationsHandler_;

/**
 * An SMS with the remote command is answered with the location by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteCommandJobsTest {

    /**
     * Both the sender of every incoming SMS and the number the reply must go to; it must start
     * with '+', because deliverPdu drops the first character and marks the rest as international.
     */
    private static final String CONTACT = "+447700900123";

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AlertSystem.reset(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        AlertSystem.addSmsContact(CONTACT);
        // apply() takes effect in memory at once, so the receiver sees the command in the
        // broadcasts that follow.
        new PanicButtonSettings_(context).edit().remoteEnabled().put(true)
                .remoteCommand().put("WHERE ARE YOU").apply();
    }

    @After
    public void tearDown() throws Exception {
        AlertSystem.release();
    }

    @Test
    public void commandSmsIsAnsweredWithTheLocation() throws Exception {
        // The notice of an earlier alert is still showing.
        NotificationsHandler_.getInstance_(context).stopProgressNotification(true);
        // Kept so the end of the test can check that posting the location notice leaves this
        // earlier notice's open-app intent live.
        PendingIntent openApp = shadowOf(notifications()).getNotification(20).contentIntent;
        // The command is stored in capitals and arrives in lower case, so this reply relies on the
        // match ignoring case.
        ServiceController<RemoteLocationService_> remote = receive("where are you");
        AlertSystem.fixLocation(51.5007, -0.1246);
        replyAndConfirmSent();

        assertEquals(CONTACT, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(context.getString(R.string.notification_location_sent_text),
                locationNotification().extras.getString(Notification.EXTRA_TEXT));
        assertFalse(shadowOf(openApp).isCanceled());
        remote.destroy();
    }

    @Test
    public void otherSmsIsIgnored() throws Exception {
        assertNull(receive("hello"));
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void locationFromAnotherSourceDoesNotStopTheReply() throws Exception {
        ServiceController<RemoteLocationService_> remote = receive("WHERE ARE YOU");
        Location location = AlertSystem.fixLocation(51.5007, -0.1246);
        // Another part of the app (the main screen, a widget alert) posts its own fix meanwhile.
        EventBus.getDefault().post(location);
        assertFalse(shadowOf(remote.get()).isStoppedBySelf());

        replyAndConfirmSent();
        assertNotNull(locationNotification());
        assertTrue(shadowOf(remote.get()).isStoppedBySelf());
        remote.destroy();
    }

    /** Delivers the SMS to the receiver and starts the service it asks for, if any. */
    private ServiceController<RemoteLocationService_> receive(String text) throws Exception {
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        sms.putExtra("pdus", new Object[]{deliverPdu(CONTACT, text)});
        sms.putExtra("format", "3gpp");
        context.sendBroadcast(sms);
        // Idling runs the receiver for the broadcast above before the started service is looked
        // for.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(context).getNextStartedService();
        // No started service means the text did not match; otherSmsIsIgnored relies on this null.
        if (started == null) {
            return null;
        }
        return Robolectric.buildService(RemoteLocationService_.class, started).create().startCommand(0, 1);
    }

    /** Runs the reply through PanicService and has the radio report the SMS as sent. */
    private void replyAndConfirmSent() throws Exception {
        Intent reply = shadowOf(context).getNextStartedService();
        assertEquals(PanicService_.ACTION_SMS_ONE, reply.getAction());
        // onHandleIntent is called directly so the SMS is handed to SmsManager before the shadow
        // is read; the action check above fails if a different kind of send was asked for.
        Robolectric.buildService(PanicService_.class, reply).create().get().onHandleIntent(reply);
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // Firing the sent PendingIntent with RESULT_OK reports the SMS as sent; idling then runs
        // its handling, which posts the location notice the tests check.
        sent.getSentIntent().send(Activity.RESULT_OK);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification locationNotification() {
        return shadowOf(notifications()).getNotification(30);
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A GSM SMS-DELIVER PDU (3GPP TS 23.040) from an international number, 7-bit text. */
    private static byte[] deliverPdu(String from, String text) {
        // Order written: service centre length, first octet, sender length, type of address,
        // swapped digit pairs, protocol identifier, coding scheme, seven-byte time stamp, text
        // length, then the packed text.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                       // no service centre address
        pdu.write(0x04);                       // SMS-DELIVER, no more messages
        String digits = from.substring(1);
        pdu.write(digits.length());
        pdu.write(0x91);                       // international numbering
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            // Each byte holds two digits, low nibble first, and the length byte above counts
            // digits: "447700900123" gives length 12 and bytes 0x44 0x77 0x00 0x09 0x10 0x32; an
            // odd count gets an F filler as the last high nibble.
            pdu.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        pdu.write(0x00);                       // protocol identifier
        pdu.write(0x00);                       // GSM 7-bit default alphabet
        pdu.write(new byte[]{0x52, 0x10, 0x31, 0x21, 0x43, 0x65, 0x00}, 0, 7); // time stamp
        // The length is in septets, one per character, not in packed bytes.
        pdu.write(text.length());
        // Letters, digits and spaces have the same codes in the GSM alphabet as in ASCII.
        int bits = 0;
        int buffer = 0;
        for (char c : text.toCharArray()) {
            // Each character's seven bits go above the bits still pending and whole bytes leave
            // low end first: "where are you" has 13 characters, 91 bits, so 11 full bytes and a
            // last byte holding 3 bits.
            buffer |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(buffer & 0xff);
                buffer >>= 8;
                bits -= 8;
            }
        }
        // Writes the leftover bits, zero-padded above, when the total is not a multiple of eight.
        if (bits > 0) {
            pdu.write(buffer & 0xff);
        }
        return pdu.toByteArray();
    }
}
