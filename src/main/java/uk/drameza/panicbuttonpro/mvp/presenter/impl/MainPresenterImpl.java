/*
 * Presenter for the main screen: it keeps the latest location, address and contact lists, and
 * turns user actions into alerts, shares or errors on the MainView. Location, Address, PanicEvent,
 * LightSensorEvent, ErrorEvent and RemotePanic objects reach it through the default EventBus via
 * the onEvent methods, which store the values that sendPanic, shareLocation and
 * showCurrentLocationOnMap later read. setView must be called before any method that touches the
 * view, and only the bus registration made in onStart or onResume lets events arrive; onStop
 * removes it. An alert starts a background service and then counts down the expected providers as
 * their PanicEvents come in, clearing the alert state when none is left.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;
import android.content.res.Resources;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.ConversionService;
import uk.drameza.panicbuttonpro.core.ExtractionService;
import uk.drameza.panicbuttonpro.core.location.LocationResolver;
import uk.drameza.panicbuttonpro.core.location.StandardLocationResolver;
import uk.drameza.panicbuttonpro.core.sender.Providers;
import uk.drameza.panicbuttonpro.core.sender.events.PanicEvent;
import uk.drameza.panicbuttonpro.events.ErrorEvent;
import uk.drameza.panicbuttonpro.events.RemotePanic;
import uk.drameza.panicbuttonpro.extensions.LightSensor;
import uk.drameza.panicbuttonpro.extensions.events.LightSensorEvent;
import uk.drameza.panicbuttonpro.intents.IntentActions_;
import uk.drameza.panicbuttonpro.mvp.presenter.MainPresenter;
import uk.drameza.panicbuttonpro.mvp.view.MainView;
import uk.drameza.panicbuttonpro.mvp.view.View;
import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.objects.Profile;
import uk.drameza.panicbuttonpro.repository.PanicContactRepository;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl;
import uk.drameza.panicbuttonpro.repository.ProfileRepository;
import uk.drameza.panicbuttonpro.repository.ProfileRepositoryImpl;
import uk.drameza.panicbuttonpro.services.AddressService_;
import uk.drameza.panicbuttonpro.services.LocationService;
import uk.drameza.panicbuttonpro.services.PanicService_;
import uk.drameza.panicbuttonpro.services.WidgetLocationService_;
import uk.drameza.panicbuttonpro.util.BasicValidator;
import uk.drameza.panicbuttonpro.util.CommonTools;
import uk.drameza.panicbuttonpro.util.Conditions;
import uk.drameza.panicbuttonpro.util.Conditions_;
import uk.drameza.panicbuttonpro.util.ValidationCallback;
import uk.drameza.panicbuttonpro.views.MediaDispatchActivity_;

@EBean
public class MainPresenterImpl implements MainPresenter {

    private static final String TAG = "MainPresenterImpl";

    @Pref
    protected PanicButtonSettings_ settings;

    @Bean
    protected ConversionService conversionService;

    @Bean
    protected ExtractionService extractionService;

    @Bean(PanicContactRepositoryImpl.class)
    protected PanicContactRepository panicContactRepository;

    @Bean(ProfileRepositoryImpl.class)
    protected ProfileRepository profileRepository;

    @Bean(StandardLocationResolver.class)
    protected LocationResolver locationResolver;

    @Bean
    protected LightSensor lightSensor;

    @Bean
    protected Conditions conditions;

    @Bean
    protected CommonTools commonTools;

    @RootContext
    protected Context context;

    /**
     * Latest values from the bus or the last known position; each stays null until one arrives, so
     * every action that needs the location checks it with BasicValidator.isValid first.
     */
    private Address address;
    private Location location;
    private RemotePanic remotePanic;
    private MainView view;
    /**
     * The onEvent methods below are the handlers this bus calls once the presenter is registered
     * with it.
     */
    private EventBus Bus = EventBus.getDefault();
    /**
     * Filled anew by each alert. Each provider is removed as its PanicEvent arrives, and the alert
     * ends once none is left.
     */
    private List<String> providers = Providers.all();
    /**
     * Rebuilt by loadContactData; sendPanic refuses to start when both lists are empty and
     * WhatsApp is off.
     */
    private List<String> emails = new ArrayList<>();
    private List<String> phones = new ArrayList<>();
    // 0 = normal contrast, 1 = high contrast
    private int currentContrastState = MainView.CONTRAST_DARK_BACKGROUND;

    /**
     * With no provider enabled the view is told and nothing starts; otherwise the last known
     * position is shown first, so the screen can have a location before the resolver posts its
     * first fix.
     */
    @Override
    public void startLocating() {
        if (!locationResolver.hasProvidersEnabled()) {
            view.onNoLocationProviderEnabled();
            return;
        }

        loadLastKnownPosition();
        locationResolver.start();
        view.onStartLocating();
    }

    private void stopLocating() {
        locationResolver.stop();
        view.onStopLocating();
    }

    /**
     * Clears both lists before refilling them so repeated calls leave no duplicates. A contact
     * whose type checks both pass is added to both lists, and an empty repository leaves both
     * lists empty while the view still gets the (empty) result.
     */
    @Override
    public void loadContactData() {
        List<ContactData> contactDatas = panicContactRepository.findAll();
        emails.clear();
        phones.clear();

        if (!contactDatas.isEmpty()) {
            for (ContactData contactData : contactDatas) {
                if (contactData.isPhoneType()) {
                    phones.add(contactData.getData());
                }
                if (contactData.isEmailType()) {
                    emails.add(contactData.getData());
                }
            }
        }

        view.onContactDataLoaded(contactDatas);
    }

    /**
     * The checks run in a fixed order. With hold enabled, a tap is rejected before anything else.
     * Without a valid location, only quick mode lets the alert continue. A hold then vibrates
     * before the contact check, so a held press with no contacts still vibrates and then shows the
     * no-contacts error. For example, hold on, a valid fix and one phone number: vibrate, start
     * the alert, then start the location service for every provider.
     */
    @Override
    public void sendPanic(boolean fromHold) {

        if (settings.holdEnabled().get() && !fromHold) {
            //User is trying to trigger the panic from onclick, but the setting for HOLD is on
            view.onError(R.string.hold_for_panic, Toast.LENGTH_SHORT);
            return;
        }

        if (!BasicValidator.isValid(location) && !settings.quickEnabled().get()) {
            view.onError(R.string.wait_location, Toast.LENGTH_SHORT);
            return;
        }

        if (settings.holdEnabled().get() && fromHold) {
            view.onVibrate();
        }

        if (emails.isEmpty() && phones.isEmpty() && !settings.whatsappEnabled().get()) {
            view.onError(R.string.error_no_contacts, Toast.LENGTH_SHORT);
            return;
        }

        view.onStartPanicAlert();
        // Without a fix (quick mode) only the quick SMS goes out, and only the SMS provider reports.
        if (!BasicValidator.isValid(location)) {
            providers = Providers.sms();
            PanicService_.intent(context).smsQuick().start();
            return;
        }
        // Reset on each full alert, because onEvent(PanicEvent) empties the list as providers
        // report and a previous quick alert leaves only the SMS entries in it.
        providers = Providers.all();
        WidgetLocationService_.intent(context).action(LocationService.INTENT_FROM_ACTIVITY).start();
    }

    /**
     * Conditions decides whether a media alert of this type may be sent. On success the media
     * screen opens with the stored location and address, either of which may still be null. The
     * full-features error maps to an upgrade prompt, and any other error becomes a short toast.
     */
    @Override
    public void sendPanic(final int type) {
        Conditions_.getInstance_(context).validateSendPanicAlert(type, new ValidationCallback() {
            @Override
            public void onValidationSuccess() {
                MediaDispatchActivity_.intent(context)
                        .type(type)
                        .location(location)
                        .address(address)
                        .start();
            }

            @Override
            public void onValidationError(int errorMessageResource) {
                if (R.string.general_full_features_disabled == errorMessageResource) {
                    view.onUpgradeRequired();
                } else {
                    view.onError(errorMessageResource, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public int getContrast() {
        return currentContrastState;
    }

    @Override
    public Profile getProfile() {
        return profileRepository.get();
    }

    /**
     * Turns the current fix into a Google Maps link and hands that text to the share action;
     * without a valid fix only a long error is shown.
     */
    @Override
    public void shareLocation() {
        if (!BasicValidator.isValid(location)) {
            view.onError(R.string.wait_location, Toast.LENGTH_LONG);
            return;
        }

        String gmapslocation = conversionService.getLocationToGoogleMapsLinkConverter().convert(location);
        IntentActions_.getInstance_(context).share(gmapslocation);
    }

    @Override
    public void showCurrentLocationOnMap() {
        // Uses the same link text as shareLocation, parsed as a Uri for the map intent.
        if (BasicValidator.isValid(location)) {
            Uri gmmIntentUri = Uri.parse(conversionService.getLocationToGoogleMapsLinkConverter().convert(location));
            IntentActions_.getInstance_(context).locationOnMap(gmmIntentUri);
        } else {
            view.onError(R.string.wait_location, Toast.LENGTH_LONG);
        }
    }

    /**
     * The cast means a View that is not a MainView fails here with ClassCastException instead of
     * later.
     */
    @Override
    public void setView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("Null View is not allowed.");
        } else {
            this.view = (MainView) view;
        }
    }

    @Override
    public void onStart() {
        registerToBus();
    }

    /**
     * Stops location updates and the light sensor, but the bus registration stays until onStop, so
     * events that arrive in between are still handled.
     */
    @Override
    public void onPause() {
        stopLocating();
        locationResolver.stop();
        lightSensor.stop();
    }

    @Override
    public void onAfterViews() {
        isFirstRunCheck();
        adsCheck();
    }

    @Override
    public void onStop() {
        Bus.unregister(this);
    }

    /**
     * Contacts are reloaded on each resume so the lists match the repository before the next
     * sendPanic, and the light sensor starts only when dynamic contrast is enabled.
     */
    @Override
    public void onResume() {
        registerToBus();
        loadContactData();
        adsCheck();
        if (settings.dynamicContrastEnabled().get()) lightSensor.start();

        //Sanity checks to clean the correct view state
        view.onStopPanicReceived();
        view.onStopPanicAlert();
    }

    /**
     * A fresh fix replaces the stored one and ends the locating indicator. The address lookup then
     * runs in a service, whose result comes back as onEvent(Address).
     */
    public void onEvent(Location location) {
        this.location = location;
        view.onLocationReceived(location);
        view.onStopLocating();
        //Run background service to retrieve the address
        AddressService_.intent(context).location(location, 1).start();
    }

    public void onEvent(Address address) {
        this.address = address;
        view.onAddressReceived(address);
    }

    /**
     * A failed event still removes its provider, so the alert ends even if sending failed; only
     * successes show a message. Removing a provider that is not in the list, such as a second
     * event from the same provider, changes nothing.
     */
    public void onEvent(PanicEvent e) {
        Log.d(TAG, e.toString());

        if (e.isSuccess()) {
            view.onMessage(e.getMessage());
        }

        providers.remove(e.getProvider());

        if (providers.isEmpty()) {
            view.onStopPanicAlert();
        }
    }

    /**
     * Switches only when the reading is on the other side of the current state, and a reading that
     * is neither dark nor light keeps it. For example, on a dark background a light value switches
     * to light and tells the view once; further light values change nothing until a dark value
     * arrives.
     */
    public void onEvent(LightSensorEvent e) {
        Log.d(TAG, "current:" + currentContrastState + ",dark:" + e.isDarkValue() + ", light:" + e.isLightValue());

        if (currentContrastState == MainView.CONTRAST_DARK_BACKGROUND && e.isLightValue()) {
            currentContrastState = MainView.CONTRAST_LIGHT_BACKGROUND;
            view.onContrastChanged(currentContrastState);
        } else if (currentContrastState == MainView.CONTRAST_LIGHT_BACKGROUND && e.isDarkValue()) {
            currentContrastState = MainView.CONTRAST_DARK_BACKGROUND;
            view.onContrastChanged(currentContrastState);
        }
    }

    /**
     * Ends the alert indicator at once, even if other providers have not reported yet.
     */
    public void onEvent(ErrorEvent event) {
        Log.e(TAG, event.toString());
        view.onStopPanicAlert();
        view.onError(event.getError());
    }

    /**
     * Keeps the last remote panic and switches the view to its received state.
     */
    public void onEvent(RemotePanic panic) {
        Log.d(TAG, "Remote Panic received from " + panic.getSender());
        this.remotePanic = panic;
        view.onStartPanicReceived();
    }

    /**
     * Clears the first-run flag the first time the views are ready; later calls find it already
     * false.
     */
    private void isFirstRunCheck() {
        if (settings.firstRun().get()) {
            settings.firstRun().put(Boolean.FALSE);
        }
    }

    /**
     * Ads are shown unless full features are enabled; this is checked again on each resume so a
     * change takes effect without restarting.
     */
    private void adsCheck() {
        if (!settings.fullFeaturesEnabled().get()) {
            view.onShowAds();
        } else {
            view.onHideAds();
        }
    }

    /**
     * The field is overwritten with whatever the resolver returns. The view and the address lookup
     * are updated only when that value passes BasicValidator.isValid.
     */
    private void loadLastKnownPosition() {
        location = locationResolver.getLastKnownLocation();
        Log.d(TAG, "LastKnownLocation: " + location);

        if (BasicValidator.isValid(location)) {
            view.onLocationReceived(location);
            AddressService_.intent(context).location(location, 1).start();
        }
    }

    /**
     * onStart and onResume both call this, and EventBus does not accept the same subscriber
     * registered twice, so the check keeps the second call harmless.
     */
    private void registerToBus() {
        if (!Bus.isRegistered(this)) Bus.register(this);
    }

    private String getString(int resId) {
        return context.getString(resId);
    }

    private Resources getResources() {
        return context.getResources();
    }
}
