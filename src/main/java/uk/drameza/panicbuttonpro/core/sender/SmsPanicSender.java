/*
 * Sends a panic message as SMS to each number passed to put(), and turns the sent and delivered
 * result broadcasts into PanicEvents and ErrorEvents. send(Message) checks the SMS permission,
 * calls register() to install fresh sent and delivered receivers on the application context, then
 * sends to every number through send(String, String), which splits long text into parts. Each
 * receiver counts its broadcasts and unregisters itself once it has seen as many as there are
 * receivers. A send failure naming READ_PHONE_STATE, while that permission is missing, raises a
 * notification leading to the permission screen instead of an error event.
 */
package uk.drameza.panicbuttonpro.core.sender;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.message.Message;
import uk.drameza.panicbuttonpro.core.sender.events.PanicEvent;
import uk.drameza.panicbuttonpro.events.ErrorEvent;
import uk.drameza.panicbuttonpro.permissions.PermissionsHelper;
import uk.drameza.panicbuttonpro.util.NotificationsHandler;
import uk.drameza.panicbuttonpro.views.PermissionRequiredActivity_;

@EBean
public class SmsPanicSender extends AbstractPanicSender implements Provider {

    private static final String TAG = "SmsSender";

    /**
     * These actions are shared by the PendingIntents built in send(String, String) and by the
     * IntentFilters below, and the matching strings are what route results to the receivers.
     */
    private static final String SENT = "SMS_SENT";
    private static final String DELIVERED = "SMS_DELIVERED";

    private IntentFilter sentIntent = new IntentFilter(SENT);
    private IntentFilter deliveredIntent = new IntentFilter(DELIVERED);

    /**
     * Held in fields so that the next register() can remove the previous pair through
     * unRegister().
     */
    private BroadcastReceiver sentReceiver;
    private BroadcastReceiver deliveredReceiver;

    // Reports received since register(); each receiver stops once every recipient has reported.
    private int sentReports;
    private int deliveredReports;

    @Bean
    protected NotificationsHandler notificationsHandler;

    @Bean
    PermissionsHelper permissionsHelper;

    @Override
    public void send(Message message) {

        // Without SMS permission nothing is registered or sent, and only an ErrorEvent is posted.
        if (!permissionsHelper.hasPermissions(PermissionsHelper.SEND_SMS_PERMISSIONS)) {
            onError(new ErrorEvent(context.getString(R.string.permission_sms_denied_text)));
            return;
        }

        String msg = message.getContent();
        // One set of receivers, registered before sending so the result broadcasts have a
        // listener, hears every recipient's result.
        register();
        // receivers must be set by put() before this runs, and both receivers compare their
        // counters against its size.
        for (String phoneNumber : receivers) {
            send(phoneNumber, msg);
        }
    }

    /**
     * Sends an SMS to the provided recipient.
     *
     * @param mobileNumber Mobile number to send SMS
     * @param message      Message to be sent
     */
    @Override
    public void send(String mobileNumber, String message) {

        // Request code 0 and the same action on every call make each number's PendingIntent match
        // the earlier one, so results are told apart only by counting them, not by recipient.
        PendingIntent sentPI = PendingIntent.getBroadcast(getContext(), 0, new Intent(SENT), 0);
        PendingIntent deliveredPI = PendingIntent.getBroadcast(getContext(), 0, new Intent(DELIVERED), 0);

        SmsManager smsManager = SmsManager.getDefault();
        if (smsManager != null) {

            // divideMessage splits text longer than one SMS into parts: a message needing three
            // parts takes the multipart branch, and a short one yields a single part sent with
            // sendTextMessage.
            ArrayList<String> messages = smsManager.divideMessage(message);

            try {

                Log.d(TAG, "messages size: " + messages.size());

                if (messages.size() > 1) {

                    // sendMultipartTextMessage takes ArrayLists, so the one sent and one delivered
                    // PendingIntent built above are each wrapped in a list.
                    ArrayList<PendingIntent> sentIntents = new ArrayList<>(Arrays.asList(sentPI));
                    ArrayList<PendingIntent> deliveredIntents = new ArrayList<>(Arrays.asList(deliveredPI));
                    smsManager.sendMultipartTextMessage(mobileNumber, null, messages, sentIntents, deliveredIntents);

                } else {

                    smsManager.sendTextMessage(mobileNumber, null, messages.get(0), sentPI, deliveredPI);

                }

            } catch (Exception e) {

                // some devices require read phone state permission to send SMS;
                // if it is missing, ask the user to grant it
                if (e.toString().contains("android.permission.READ_PHONE_STATE")
                        && !permissionsHelper.hasPermissions(PermissionsHelper.READ_PHONE_STATE_PERMISSIONS)) {

                    // In this case no ErrorEvent is posted, and the notification is the only
                    // report.
                    displayPermissionNotification();

                } else {

                    // Any other send failure is posted and logged to Crashlytics for this one
                    // number, and the loop in send(Message) goes on to the next number.
                    onError(new ErrorEvent(context.getString(R.string.sms_notdeliv)));
                    Crashlytics.logException(e);

                }
            }

        } else {

            // With no default SmsManager nothing is sent, but the receivers registered by
            // send(Message) stay registered.
            onError(new ErrorEvent(context.getString(R.string.sms_notdeliv)));

        }
    }


    /*
     * Displays a notification for the user to grant read phone state permission
     */
    private void displayPermissionNotification() {

        Log.d(TAG, "showing Notification");

        // The intent opens PermissionRequiredActivity_ carrying a title and a text from string
        // resources under the extra_action_ keys, and the true flag is passed on to
        // NotificationsHandler unchanged.
        Intent intent = PermissionRequiredActivity_.intent(context).get();
        intent.putExtra("extra_action_text", context.getString(R.string.permission_read_phone_state_notification_text));
        intent.putExtra("extra_action_title", context.getString(R.string.permission_read_phone_state_notification_title));
        notificationsHandler.showActionRequiredNotification(intent, true);

    }

    private void register() {

        // Removing any previous pair first keeps a single pair registered per send(Message), and
        // resetting the counters starts the count for this batch.
        unRegister();
        sentReports = 0;
        deliveredReports = 0;

        sentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Result codes not listed post nothing, but still count as a report.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        // Strings come from the sender's own context, because the onReceive
                        // parameter named context hides that field.
                        onComplete(new PanicEvent(getName()).success(true).message(SmsPanicSender.this.context.getString(R.string.sms_sent)));
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        onError(new ErrorEvent(SmsPanicSender.this.context.getString(R.string.sms_fail)));
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        onError(new ErrorEvent(SmsPanicSender.this.context.getString(R.string.sms_service)));
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        onError(new ErrorEvent(SmsPanicSender.this.context.getString(R.string.sms_pdu)));
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        onError(new ErrorEvent(SmsPanicSender.this.context.getString(R.string.sms_off)));
                        break;
                }
                // After the last recipient's report, later broadcasts for this action are not
                // reported until register() runs again.
                if (++sentReports >= receivers.size()) {
                    // With three numbers, the third sent broadcast unregisters this receiver. A
                    // later unRegister() call on it then throws IllegalArgumentException, which
                    // unRegister() catches.
                    context.unregisterReceiver(this);
                }
            }
        };
        getContext().getApplicationContext().registerReceiver(sentReceiver, sentIntent);

        // Delivery reports are handled the same way with their own counter, and only RESULT_OK and
        // RESULT_CANCELED post anything.
        deliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        onComplete(new PanicEvent(getName()).success(true).message(SmsPanicSender.this.context.getString(R.string.sms_deliv)));
                        break;
                    case Activity.RESULT_CANCELED:
                        onError(new ErrorEvent(SmsPanicSender.this.context.getString(R.string.sms_notdeliv)));
                        break;
                }

                // This count is kept apart from sentReports because delivery reports may arrive
                // later or not at all. If they never arrive, this receiver stays registered until
                // the next register().
                if (++deliveredReports >= receivers.size()) {
                    context.unregisterReceiver(this);
                }
            }
        };
        getContext().getApplicationContext().registerReceiver(deliveredReceiver, deliveredIntent);
    }

    /**
     * Each receiver is removed in its own try, so a failure on the sent receiver still lets the
     * delivered one be removed. The IllegalArgumentException raised for a receiver that already
     * unregistered itself is only logged.
     */
    private void unRegister() {

        try {
            if (sentReceiver != null) {
                getContext().getApplicationContext().unregisterReceiver(sentReceiver);
            }
        } catch (IllegalArgumentException e) {
            Crashlytics.log("unRegister()" + e.getMessage());
        }

        try {
            if (deliveredReceiver != null) {
                getContext().getApplicationContext().unregisterReceiver(deliveredReceiver);
            }

        } catch (IllegalArgumentException e) {
            Crashlytics.log("unRegister()" + e.getMessage());
        }

    }

    @Override
    public String getName() {
        // This name also labels the PanicEvents posted by both receivers.
        return "sms";
    }

}
