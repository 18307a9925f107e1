/*
 * Listens for incoming SMS broadcasts and, when the receive-SMS permissions are held, joins the
 * message parts into one text. It then asks conditions whether that sender and text form a remote
 * command, and if so starts RemoteLocationService_ with action INTENT_FROM_SMS and the sender in
 * EXTRA_FROM. Both bean fields are dereferenced in onReceive, so SmsMessageReceiver_ must fill
 * them before this code runs.
 */
package uk.drameza.panicbuttonpro.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EReceiver;
import org.apache.commons.lang3.ArrayUtils;

import uk.drameza.panicbuttonpro.permissions.PermissionsHelper;
import uk.drameza.panicbuttonpro.services.LocationService;
import uk.drameza.panicbuttonpro.services.RemoteLocationService_;
import uk.drameza.panicbuttonpro.util.Conditions;

@EReceiver
public class SmsMessageReceiver extends BroadcastReceiver {

    public final static String TAG = "SmsMessageReceiver";

    @Bean
    protected Conditions conditions;

    @Bean
    PermissionsHelper permissionsHelper;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG, "onReceive()");

        // Without the permissions nothing is parsed; the only effect is a log line naming the
        // missing permissions.
        if(permissionsHelper.hasPermissions(PermissionsHelper.RECEIVE_SMS_PERMISSIONS)) {
            SmsMessage[] messages = getSMSMessagesFromIntent(intent);

            Log.d(TAG, "SMSMessage[] size: " + messages.length);

            // An empty array skips all command handling.
            if (messages.length > 0) {
                // Build full SMS from fragmented PDUs
                StringBuilder fullMessage = new StringBuilder();
                // The loop below overwrites this for each part, so the sender used is the last
                // part's address.
                String from = messages[0].getOriginatingAddress();
                for (SmsMessage msg : messages) {
                    Log.d(TAG, "SMS from:" + msg.getOriginatingAddress() + ", text:" + msg.getDisplayMessageBody());
                    from = msg.getOriginatingAddress();
                    // Parts are appended in array order with the raw body, while the log above
                    // shows the display body; for example, parts "ab" and "cd" give "abcd".
                    fullMessage.append(msg.getMessageBody());
                }
                String text = fullMessage.toString();

                Log.d(TAG, "FULL SMS from:" + from + ", text:" + text);

                // Check if the message is to send the location
                if (conditions.hasRemoteCommand(from, text)) {
                    // The service is started from the application context, not the receiver's
                    // context, and gets the sender address as an extra.
                    Log.d(TAG, "Panic command " + text + " from " + from + " send location!");
                    // Finally send location
                    RemoteLocationService_.intent(context.getApplicationContext()).action(LocationService.INTENT_FROM_SMS).extra(LocationService.EXTRA_FROM, from).start();
                }
            }
        } else {
            Log.d(TAG, "Missing permission:" + ArrayUtils.toString(PermissionsHelper.RECEIVE_SMS_PERMISSIONS));
        }

    }

    /**
     * Reads the "pdus" extra as an array and builds one SmsMessage per entry in the same order; it
     * returns null when the intent has no extras.
     */
    private SmsMessage[] getSmsMessagesFromIntentPdu(Intent intent) {
        Bundle bundle = intent.getExtras();
        SmsMessage[] smsMessages = null;
        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            smsMessages = new SmsMessage[pdus.length];
            for (int i = 0; i < smsMessages.length; i++) {
                smsMessages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
        }
        return smsMessages;
    }


    /**
     * Delegates PDU decoding to the platform helper for SMS-received broadcast intents.
     */
    private SmsMessage[] getSMSMessagesFromIntent(Intent intent) {
        return Telephony.Sms.Intents.getMessagesFromIntent(intent);
    }


}
