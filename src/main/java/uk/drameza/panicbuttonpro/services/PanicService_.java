/*
 * Wires PanicService: creates the preference and bean instances in onCreate and turns each
 * intent's action string and extras into a call to the matching action method. It also moves the
 * Facebook, WhatsApp and dialer helpers onto their threads. Callers build a request with
 * intent(context), choose one action on IntentBuilder_ and start it. The builder writes the same
 * action and key constants that onHandleIntent reads, so both sides must change together.
 */
package uk.drameza.panicbuttonpro.services;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ServiceIntentBuilder;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;

public final class PanicService_
    extends PanicService
{

    /**
     * Action names; each must equal both the string the builder sets and the one compared in
     * onHandleIntent.
     */
    public final static String ACTION_SEND = "send";
    public final static String ACTION_EMAIL = "email";
    public final static String ACTION_SMS = "sms";
    public final static String ACTION_SMS_ONE = "smsOne";
    public final static String ACTION_SMS_QUICK = "smsQuick";
    public final static String ACTION_TWITTER = "twitter";
    public final static String ACTION_FACEBOOK = "facebook";
    public final static String ACTION_WHATSAPP = "whatsapp";
    public final static String ACTION_DIAL = "dial";
    /**
     * Bundle keys. Location and Address travel as Parcelables, the file as a Serializable and the
     * phone as a String.
     */
    public final static String LOCATION_EXTRA = "location";
    public final static String ADDRESS_EXTRA = "address";
    public final static String FILE_EXTRA = "file";
    public final static String PHONE_EXTRA = "phone";

    /**
     * Fields are wired before super.onCreate, so afterInject's contact load is done before any
     * intent is handled.
     */
    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    /**
     * One action per intent. A null intent, an unknown action, or a missing bundle for an action
     * that reads extras ends with nothing sent and no event posted. An absent individual extra
     * comes back null and reaches the action method as null.
     */
    @Override
    public void onHandleIntent(final Intent intent) {
        super.onHandleIntent(intent);
        if (intent == null) {
            return ;
        }
        final String action = intent.getAction();
        if (ACTION_SEND.equals(action)) {
            final Bundle extras_ = intent.getExtras();
            if (extras_!= null) {
                final android.location.Location location = ((android.location.Location) extras_.getParcelable(LOCATION_EXTRA));
                final android.location.Address address = ((android.location.Address) extras_.getParcelable(ADDRESS_EXTRA));
                send(location, address);
            }
        } else {
            if (ACTION_EMAIL .equals(action)) {
                final Bundle extras_ = intent.getExtras();
                if (extras_!= null) {
                    final android.location.Location location = ((android.location.Location) extras_.getParcelable(LOCATION_EXTRA));
                    final android.location.Address address = ((android.location.Address) extras_.getParcelable(ADDRESS_EXTRA));
                    final java.io.File file = ((java.io.File) extras_.getSerializable(FILE_EXTRA));
                    email(location, address, file);
                }
            } else {
                if (ACTION_SMS .equals(action)) {
                    final Bundle extras_ = intent.getExtras();
                    if (extras_!= null) {
                        final android.location.Location location = ((android.location.Location) extras_.getParcelable(LOCATION_EXTRA));
                        final android.location.Address address = ((android.location.Address) extras_.getParcelable(ADDRESS_EXTRA));
                        sms(location, address);
                    }
                } else {
                    if (ACTION_SMS_ONE .equals(action)) {
                        final Bundle extras_ = intent.getExtras();
                        if (extras_!= null) {
                            final android.location.Location location = ((android.location.Location) extras_.getParcelable(LOCATION_EXTRA));
                            final android.location.Address address = ((android.location.Address) extras_.getParcelable(ADDRESS_EXTRA));
                            final String phone = extras_.getString(PHONE_EXTRA);
                            smsOne(location, address, phone);
                        }
                    } else {
                        // smsQuick and dial read nothing from the bundle, so they run even without
                        // extras.
                        if (ACTION_SMS_QUICK .equals(action)) {
                            smsQuick();
                        } else {
                            if (ACTION_TWITTER .equals(action)) {
                                final Bundle extras_ = intent.getExtras();
                                if (extras_!= null) {
                                    final android.location.Location location = ((android.location.Location) extras_.getParcelable(LOCATION_EXTRA));
                                    final android.location.Address address = ((android.location.Address) extras_.getParcelable(ADDRESS_EXTRA));
                                    twitter(location, address);
                                }
                            } else {
                                if (ACTION_FACEBOOK .equals(action)) {
                                    final Bundle extras_ = intent.getExtras();
                                    if (extras_!= null) {
                                        final android.location.Location location = ((android.location.Location) extras_.getParcelable(LOCATION_EXTRA));
                                        final android.location.Address address = ((android.location.Address) extras_.getParcelable(ADDRESS_EXTRA));
                                        facebook(location, address);
                                    }
                                } else {
                                    if (ACTION_WHATSAPP .equals(action)) {
                                        final Bundle extras_ = intent.getExtras();
                                        if (extras_!= null) {
                                            final android.location.Location location = ((android.location.Location) extras_.getParcelable(LOCATION_EXTRA));
                                            final android.location.Address address = ((android.location.Address) extras_.getParcelable(ADDRESS_EXTRA));
                                            whatsapp(location, address);
                                        }
                                    } else {
                                        if (ACTION_DIAL .equals(action)) {
                                            dial();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static PanicService_.IntentBuilder_ intent(Context context) {
        return new PanicService_.IntentBuilder_(context);
    }

    /**
     * Assigns every injected field first and calls afterInject last, because afterInject uses
     * panicContactRepository.
     */
    private void init_() {
        settings = new PanicButtonSettings_(PanicService_.this);
        conversionService = uk.drameza.panicbuttonpro.core.ConversionService_.getInstance_(this);
        panicContactRepository = uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl_.getInstance_(this);
        emailPanicSender = uk.drameza.panicbuttonpro.core.sender.EmailPanicSender_.getInstance_(this);
        twitter = uk.drameza.panicbuttonpro.social.TwitterSocializer_.getInstance_(this);
        whatsapp = uk.drameza.panicbuttonpro.social.WhatsAppSocializer_.getInstance_(this);
        smsPanicSender = uk.drameza.panicbuttonpro.core.sender.SmsPanicSender_.getInstance_(this);
        facebook = uk.drameza.panicbuttonpro.social.FacebookSocializer_.getInstance_(this);
        shortener = uk.drameza.panicbuttonpro.extensions.BitlyUrlShortener_.getInstance_(this);
        afterInject();
    }

    /**
     * On the main thread the parent method runs inline. Otherwise it is queued on the main looper
     * with zero delay and the worker thread does not wait for it, so send can return before
     * WhatsApp runs.
     */
    @Override
    protected void sendWhatsAppPanic() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.sendWhatsAppPanic();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    PanicService_.super.sendWhatsAppPanic();
                }

            }, 0);
        }
    }

    /**
     * Same thread switch as sendWhatsAppPanic, since the dialer activity is started from the main
     * thread.
     */
    @Override
    protected void dialEmergencyNumber() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.dialEmergencyNumber();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    PanicService_.super.dialEmergencyNumber();
                }

            }, 0);
        }
    }

    /**
     * Always hands the work to BackgroundExecutor and returns at once. A Throwable from the task
     * is passed to the default uncaught-exception handler instead of reaching the caller.
     */
    @Override
    protected void sendFacebookPanic() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PanicService_.super.sendFacebookPanic();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Fluent builder for PanicService_ intents. Each method sets the action and its extras, and
     * the inherited start() delivers the intent, as in intent(ctx).smsOne(loc, addr,
     * phone).start().
     */
    public static class IntentBuilder_
        extends ServiceIntentBuilder<PanicService_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, PanicService_.class);
        }

        public PanicService_.IntentBuilder_ send(Location location, Address address) {
            action(ACTION_SEND);
            super.extra(LOCATION_EXTRA, location);
            super.extra(ADDRESS_EXTRA, address);
            return this;
        }

        public PanicService_.IntentBuilder_ email(Location location, Address address, File attachment) {
            action(ACTION_EMAIL);
            super.extra(LOCATION_EXTRA, location);
            super.extra(ADDRESS_EXTRA, address);
            super.extra(FILE_EXTRA, attachment);
            return this;
        }

        public PanicService_.IntentBuilder_ sms(Location location, Address address) {
            action(ACTION_SMS);
            super.extra(LOCATION_EXTRA, location);
            super.extra(ADDRESS_EXTRA, address);
            return this;
        }

        /**
         * The phone number is the only recipient; stored contacts are ignored for this action.
         */
        public PanicService_.IntentBuilder_ smsOne(Location location, Address address, String phone) {
            action(ACTION_SMS_ONE);
            super.extra(LOCATION_EXTRA, location);
            super.extra(ADDRESS_EXTRA, address);
            super.extra(PHONE_EXTRA, phone);
            return this;
        }

        /**
         * Carries no extras, so the quick path never has a location.
         */
        public PanicService_.IntentBuilder_ smsQuick() {
            action(ACTION_SMS_QUICK);
            return this;
        }

        public PanicService_.IntentBuilder_ twitter(Location location, Address address) {
            action(ACTION_TWITTER);
            super.extra(LOCATION_EXTRA, location);
            super.extra(ADDRESS_EXTRA, address);
            return this;
        }

        public PanicService_.IntentBuilder_ facebook(Location location, Address address) {
            action(ACTION_FACEBOOK);
            super.extra(LOCATION_EXTRA, location);
            super.extra(ADDRESS_EXTRA, address);
            return this;
        }

        public PanicService_.IntentBuilder_ whatsapp(Location location, Address address) {
            action(ACTION_WHATSAPP);
            super.extra(LOCATION_EXTRA, location);
            super.extra(ADDRESS_EXTRA, address);
            return this;
        }

        /**
         * Carries no extras; the number comes from settings when the action is handled.
         */
        public PanicService_.IntentBuilder_ dial() {
            action(ACTION_DIAL);
            return this;
        }

    }

}
