/*
 * Sends one panic alert over email, SMS, Twitter, Facebook and WhatsApp, and can open the dialer
 * on an emergency number. Each service action first copies its location and address into fields,
 * then calls the matching send helper, which reads those fields instead of taking arguments.
 * Contacts are loaded once after injection and filtered by type for each channel. The helpers
 * check location, contacts or login first, and a failed check is mostly posted as a PanicEvent on
 * the default EventBus rather than thrown. Results of real sends are left to the sender and
 * socializer beans.
 */
package uk.drameza.panicbuttonpro.services;

import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EIntentService;
import org.androidannotations.annotations.ServiceAction;
import org.androidannotations.annotations.Trace;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.api.support.app.AbstractIntentService;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.ConversionService;
import uk.drameza.panicbuttonpro.core.message.EmailMessage_;
import uk.drameza.panicbuttonpro.core.message.FacebookMessage_;
import uk.drameza.panicbuttonpro.core.message.Message;
import uk.drameza.panicbuttonpro.core.message.SmsMessage_;
import uk.drameza.panicbuttonpro.core.message.TwitterMessage_;
import uk.drameza.panicbuttonpro.core.message.WhatsAppMessage_;
import uk.drameza.panicbuttonpro.core.sender.EmailPanicSender;
import uk.drameza.panicbuttonpro.core.sender.PanicSender;
import uk.drameza.panicbuttonpro.core.sender.Providers;
import uk.drameza.panicbuttonpro.core.sender.SmsPanicSender;
import uk.drameza.panicbuttonpro.core.sender.events.PanicEvent;
import uk.drameza.panicbuttonpro.events.ErrorEvent;
import uk.drameza.panicbuttonpro.extensions.BitlyUrlShortener;
import uk.drameza.panicbuttonpro.extensions.Shortener;
import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.repository.PanicContactRepository;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl;
import uk.drameza.panicbuttonpro.social.FacebookSocializer;
import uk.drameza.panicbuttonpro.social.Socializer;
import uk.drameza.panicbuttonpro.social.TwitterSocializer;
import uk.drameza.panicbuttonpro.social.WhatsAppSocializer;
import uk.drameza.panicbuttonpro.util.BasicValidator;

@EIntentService
public class PanicService extends AbstractIntentService {

    private static final String TAG = "PanicService";

    @Pref
    protected PanicButtonSettings_ settings;

    @Bean
    protected ConversionService conversionService;

    @Bean(PanicContactRepositoryImpl.class)
    protected PanicContactRepository panicContactRepository;

    @Bean(EmailPanicSender.class)
    protected PanicSender emailPanicSender;

    @Bean(WhatsAppSocializer.class)
    protected Socializer whatsapp;

    @Bean(TwitterSocializer.class)
    protected Socializer twitter;

    @Bean(SmsPanicSender.class)
    protected PanicSender smsPanicSender;

    @Bean(FacebookSocializer.class)
    protected Socializer facebook;

    @Bean(BitlyUrlShortener.class)
    protected Shortener shortener;

    /**
     * Location and address of the current action, written by each action method and read by the
     * send helpers; without this write a helper would see the previous action's values, and
     * smsQuick clears both.
     */
    private Location location;
    private Address address;
    /**
     * Every contact from the repository, loaded once in afterInject; getData picks the entries of
     * one type from it for each channel.
     */
    private List<ContactData> contacts;
    /**
     * Default EventBus; failed precondition checks are posted here as PanicEvent or ErrorEvent for
     * whatever subscribers the app registers.
     */
    private EventBus Bus = EventBus.getDefault();

    public PanicService() {
        super(PanicService.class.getSimpleName());
    }

    /**
     * Runs once the beans are assigned, so panicContactRepository is set before findAll; the
     * resulting list is the only contact source for every action except smsOne.
     */
    @AfterInject
    protected void afterInject() {
        this.contacts = panicContactRepository.findAll();
    }

    /**
     * Full panic: runs every channel in a fixed order, each with its own checks, so one channel
     * failing (for example, no email contacts) does not stop the next. Email gets no attachment.
     * Facebook is handed to a background thread and WhatsApp and the dialer to the main thread, so
     * those three can finish after this method returns.
     */
    @ServiceAction
    @Trace(tag = TAG)
    public void send(final Location location, final Address address) {
        this.location = location;
        this.address = address;

        sendEmailPanic(getData(ContactData.TYPE_EMAIL), null);
        sendSmsPanic(getData(ContactData.TYPE_PHONE));
        sendTwitterPanic();
        sendFacebookPanic();
        sendWhatsAppPanic();
        dialEmergencyNumber();
    }

    /**
     * Email-only send; the attachment may be null and is passed through as the message's
     * "attachment" extra.
     */
    @ServiceAction
    @Trace(tag = TAG)
    public void email(final Location location, final Address address, final File attachment) {
        this.location = location;
        this.address = address;

        sendEmailPanic(getData(ContactData.TYPE_EMAIL), attachment);
    }

    @ServiceAction
    @Trace(tag = TAG)
    public void sms(final Location location, final Address address) {
        this.location = location;
        this.address = address;

        sendSmsPanic(getData(ContactData.TYPE_PHONE));
    }

    /**
     * Sends to the single given number and ignores the stored contacts; the one-element list means
     * the empty-contacts check in sendSmsPanic never fires.
     */
    @ServiceAction
    @Trace(tag = TAG)
    public void smsOne(final Location location, final Address address, final String phone) {
        this.location = location;
        this.address = address;

        sendSmsPanic(Collections.singletonList(phone));
    }

    /**
     * Acts only when the quick setting is on. Location and address are cleared, and sendSmsPanic
     * lets a missing location through under the same setting, so the SMS is built with null
     * location and address.
     */
    @ServiceAction
    @Trace(tag = TAG)
    public void smsQuick() {
        if(settings.quickEnabled().get()) {
            this.location = null;
            this.address = null;

            sendSmsPanic(getData(ContactData.TYPE_PHONE));
        }
    }

    @ServiceAction
    @Trace(tag = TAG)
    public void twitter(final Location location, final Address address) {
        this.location = location;
        this.address = address;

        sendTwitterPanic();
    }

    @ServiceAction
    @Trace(tag = TAG)
    public void facebook(final Location location, final Address address) {
        this.location = location;
        this.address = address;

        sendFacebookPanic();
    }

    @ServiceAction
    @Trace(tag = TAG)
    public void whatsapp(final Location location, final Address address) {
        this.location = location;
        this.address = address;

        sendWhatsAppPanic();
    }

    @ServiceAction
    @Trace(tag = TAG)
    public void dial() {
        dialEmergencyNumber();
    }

    /**
     * Location is checked before contacts, the reverse of sendSmsPanic: with neither present,
     * email reports error_no_location while SMS reports error_no_contacts.
     */
    protected void sendEmailPanic(List<String> contacts, File attachment) {
        if(!BasicValidator.isValid(location)) {
            Bus.post(new PanicEvent(Providers.PROVIDER_EMAIL)
                        .success(false)
                        .message(getString(R.string.error_no_location)));

            return;
        }

        if(contacts.isEmpty()) {
            Bus.post(new PanicEvent(Providers.PROVIDER_EMAIL)
                        .success(false)
                        .message(getString(R.string.error_no_contacts)));

            return;
        }

        // put loads the recipients into the shared sender bean before send is called with the
        // built message.
        emailPanicSender.put(contacts);
        emailPanicSender.send(this.getEmailMessage(attachment));
    }

    protected void sendSmsPanic(List<String> contacts) {
        if(contacts.isEmpty()) {
            Bus.post(new PanicEvent(Providers.PROVIDER_SMS)
                        .success(false)
                        .message(getString(R.string.error_no_contacts)));

            return;
        }

        // A missing location is an error only while the quick setting is off; with it on, the SMS
        // still goes out without a position.
        if(!BasicValidator.isValid(location)
           && !settings.quickEnabled().get()) {
            Bus.post(new PanicEvent(Providers.PROVIDER_SMS)
                        .success(false)
                        .message(getString(R.string.error_no_location)));

            return;
        }

        smsPanicSender.put(contacts);
        // shorten(true) is set for SMS and the three social messages but not for email.
        Message message = SmsMessage_.getInstance_(PanicService.this)
                .location(location)
                .address(address)
                .shorten(true)
                .build();

        smsPanicSender.send(message);
    }

    protected void sendTwitterPanic() {
        if(!BasicValidator.isValid(location)) {
            Bus.post(new PanicEvent(Providers.PROVIDER_TWITTER)
                        .success(false)
                        .message(getString(R.string.error_no_location)));

            return;
        }

        // Not being logged in is reported as a failure here, unlike WhatsApp, which posts nothing
        // in that case.
        if(!twitter.isLoggedIn()) {
            Bus.post(new PanicEvent(Providers.PROVIDER_TWITTER)
                        .success(false)
                        .message(getString(R.string.error_no_social_login)));

            return;
        }

        Message message = TwitterMessage_.getInstance_(PanicService.this)
                .location(location)
                .address(address)
                .shorten(true)
                .build();

        twitter.post(message);
    }

    /**
     * Runs off the calling thread. The task reads the location and address fields when it runs,
     * after send or facebook has already returned.
     */
    @Background
    protected void sendFacebookPanic() {
        if(!BasicValidator.isValid(location)) {
            Bus.post(new PanicEvent(Providers.PROVIDER_FACEBOOK)
                        .success(false)
                        .message(getString(R.string.error_no_location)));

            return;
        }

        if(!facebook.isLoggedIn()) {
            Bus.post(new PanicEvent(Providers.PROVIDER_FACEBOOK)
                        .success(false)
                        .message(getString(R.string.error_no_social_login)));

            return;
        }

        Message message = FacebookMessage_.getInstance_(PanicService.this)
                .location(location)
                .address(address)
                .shorten(true)
                .build();

        facebook.post(message);
    }

    /**
     * REUSE runs this inline when already on the main thread, otherwise it is posted there.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void sendWhatsAppPanic() {
        if(!BasicValidator.isValid(location)) {
            // A missing location goes out as a plain ErrorEvent, so this method never posts a
            // PanicEvent.
            Bus.post(new ErrorEvent(getString(R.string.error_no_location)));
            return;
        }

        // When not logged in, the method returns without posting any event.
        if(whatsapp.isLoggedIn()) {
            Message message = WhatsAppMessage_.getInstance_(PanicService.this)
                    .location(location)
                    .address(address)
                    .shorten(true)
                    .build();

            whatsapp.post(message);
        }
    }

    /**
     * Runs only when the call setting is on and a number is stored. ACTION_DIAL opens the dialer
     * with the number filled in; it does not place the call.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void dialEmergencyNumber() {
        if(settings.emergencyCallEnabled().get()
            && !TextUtils.isEmpty(settings.emergencyNumber().get())) {
            final Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + settings.emergencyNumber().get()));

            // Starting an activity from the application context rather than an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getApplicationContext().startActivity(intent);
            }
            catch (Exception e) {
                // A failure to start the dialer, such as no app handling tel: URIs, becomes an
                // ErrorEvent on the default bus instead of propagating out of the service.
                EventBus.getDefault().post(new ErrorEvent(e.getMessage()));
            }
        }
    }

    /**
     * Linear filter over all contacts by type, keeping repository order. Duplicates are kept, and
     * no match gives an empty list, which the email and SMS helpers report as error_no_contacts.
     */
    private List<String> getData(final int type) {
        List<String> data = new ArrayList<>();

        for(ContactData contact : contacts) {
            if(contact.getType() == type) {
                data.add(contact.getData());
            }
        }

        return data;
    }

    /**
     * The attachment is stored under the "attachment" extra, and it is null when called from send.
     */
    private Message getEmailMessage(File attachment) {
        return EmailMessage_.getInstance_(PanicService.this)
                .location(location)
                .address(address)
                .extra("attachment", attachment)
                .build();
    }
}
