/*
 * Main panic screen: it turns user input (a tap or long press on the panic button, the media
 * buttons, drawer and options menu items) into presenter calls, and draws the presenter's
 * callbacks (location, address, contacts, contrast, alert animation, errors) onto the views. The
 * presenter receives this activity as its view right after injection, and the activity passes
 * start, resume, pause and stop on to it. On each resume it asks for location and SMS permissions
 * and, if launched with the "rpb-alert-all" scheme, fires one panic. Ads are requested as
 * non-personalised unless the ads setting is on.
 */
package uk.drameza.panicbuttonpro.views;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

import pub.devrel.easypermissions.EasyPermissions;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.ConversionService;
import uk.drameza.panicbuttonpro.core.ConversionService_;
import uk.drameza.panicbuttonpro.graphics.drawable.BadgeCounter;
import uk.drameza.panicbuttonpro.log.EventsLogger;
import uk.drameza.panicbuttonpro.log.FlurryEventsLogger;
import uk.drameza.panicbuttonpro.mvp.presenter.MainPresenter;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.MainPresenterImpl;
import uk.drameza.panicbuttonpro.mvp.view.MainView;
import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.objects.Profile;
import uk.drameza.panicbuttonpro.permissions.PermissionAwareActivity;
import uk.drameza.panicbuttonpro.permissions.PermissionsHelper;
import uk.drameza.panicbuttonpro.util.CommonTools;
import uk.drameza.panicbuttonpro.util.TrackTool_;
import uk.drameza.panicbuttonpro.views.dialogs.QuestionDialogFactory;
import uk.drameza.panicbuttonpro.views.dialogs.QuestionDialogFactory_;
import uk.drameza.panicbuttonpro.views.fragments.preference.ConsentPreferenceFragment_;

/**
 * The MainActivity is the activity that becomes the core of this
 * application and controls much of the rest of the activities and rules
 * this application will adhere to.
 *
 */
@EActivity(R.layout.com_recognos_rpb_main_activity)
@OptionsMenu(R.menu.menu_main)
public class MainActivity extends PermissionAwareActivity implements MainView,
        NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener {

    private static final String TAG = "MainActivity";

    // Animations
    @AnimationRes(R.anim.primary_button_animation)
    protected Animation buttonAnimation;
    /**
     * Spun on the locating image while a location fix is pending; started in onStartLocating and
     * cleared in onStopLocating.
     */
    @AnimationRes(R.anim.primary_working_animation)
    protected Animation rotatingArrows;
    @AnimationRes(R.anim.primary_alpha_animation)
    protected Animation alphaAnimation;

    // Views
    @ViewById(R.id.main_toolbar)
    protected Toolbar toolbar;
    @ViewById(R.id.main_content_layout)
    protected CoordinatorLayout coordinatorLayout;
    @ViewById(R.id.RelativeLayoutMain)
    protected RelativeLayout contentLayout;
    @ViewById(R.id.button_panic)
    protected ImageButton panicButton;
    @ViewById(R.id.image_view_locating)
    protected ImageView locatingImageView;
    @ViewById(R.id.text_view_contact_value)
    protected TextView panicNumberTextView;
    @ViewById(R.id.text_view_location)
    protected TextView locationTextView;
    @ViewById(R.id.text_view_address_line)
    protected TextView addressTextView;
    @ViewById(R.id.drawer_layout)
    protected DrawerLayout mDrawer;
    @ViewById(R.id.main_navigation_view)
    protected NavigationView navigationView;
    /**
     * Not injected: it lives in the navigation header and is looked up at the end of onAfterViews,
     * so it stays null until then, and onDrawerOpened depends on that lookup.
     */
    protected TextView profileTextView;

    // Settings injection
    @Pref
    protected PanicButtonSettings_ settings;

    // System injection
    @SystemService
    protected Vibrator vibrator;

    // Ads
    @ViewById(R.id.layout_ads)
    protected AdView adView;

    // Tools
    @Bean(MainPresenterImpl.class)
    protected MainPresenter presenter;
    @Bean
    protected ConversionService conversionService;
    @Bean
    protected QuestionDialogFactory dialogFactory;
    @Bean(FlurryEventsLogger.class)
    protected EventsLogger logger;
    @Bean
    protected CommonTools commonTools;

    /**
     * Runs after the beans are injected but before the views are bound, so the presenter already
     * holds its view when onAfterViews calls presenter.onAfterViews.
     */
    @AfterInject
    protected void afterInjection() {
        presenter.setView(this);
    }

    @AfterViews
    protected void onAfterViews() {
        // Update the actual action bar
        toolbar.setLogo(R.drawable.logo_panic_button);
        // The toolbar must be installed as the support action bar first, or getSupportActionBar on
        // the next line has nothing to return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Set navigation view listener
        navigationView.setNavigationItemSelectedListener(this);

        // Set drawer open listener
        mDrawer.setDrawerListener(this);

        // Now everything should be inflated, let the presenter set up the views
        presenter.onAfterViews();

        // Bind crash reporting
        Fabric.with(this, new Crashlytics());

        // Header view opens the profile and shows its name
        final View headerView = navigationView.getHeaderView(0);
        // Both this listener and the @Click on the header route to onNavHeaderClick, so a header
        // tap always closes the drawer and opens the profile.
        headerView.setOnClickListener(view -> onNavHeaderClick());
        profileTextView = (TextView) headerView.findViewById(R.id.text_view_profile);

    }

    /**
     * Receives the announcements item when the options menu is built; because onResume calls
     * invalidateOptionsMenu, the badge is recomputed on every return to this screen. It shows "1"
     * until privacy is acknowledged and "0" afterwards. The listener returns false, so the click
     * is not consumed and normal menu dispatch still runs.
     */
    @OptionsMenuItem(R.id.menu_option_announcements)
    protected void announcementsCheck(MenuItem item) {
        // Update notifications
        final LayerDrawable icon = (LayerDrawable) item.getIcon();
        // Check settings
        if (!settings.privacyAcknowledged().get()) {
            // Update badge
            BadgeCounter.setCount(this, icon, "1", R.id.ic_notification_badge);
            // Set click listener
            item.setOnMenuItemClickListener(menuItem -> {
                showAnnouncement();
                return false;
            });
        } else {
            // Update badge
            BadgeCounter.setCount(this, icon, "0", R.id.ic_notification_badge);
            // Unset click listener
            item.setOnMenuItemClickListener(menuItem -> false);
        }
    }

    /**
     * Opens the settings screen straight on the consent fragment, with the preference headers
     * hidden, through the two PreferenceActivity extras.
     */
    public void showAnnouncement() {
        startActivity(SettingsActivity_.intent(this)
                .extra(":android:no_headers", true)
                .extra(":android:show_fragment", ConsentPreferenceFragment_.class.getName())
                .get());
    }

    /**
     * The ad view is torn down before the activity itself is destroyed; the null check covers a
     * layout without the ad container.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Navigation bar item selected listener
     *
     * @param item menu item selected
     * @return result of event
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer is shut first so it is closed when the user comes back from the launched
        // screen.
        closeDrawer();
        switch (item.getItemId()) {
            case R.id.menu_option_contacts: {
                logger.logEvent("CONTACTS_BUTTON_PRESSED");
                ContactsActivity_.intent(this).start();
                return true;
            }
            case R.id.menu_option_wearables: {
                logger.logEvent("WEARABLES_BUTTON_PRESSED");
                WearablesActivity_.intent(this).start();
                return true;
            }
            case R.id.menu_option_store: {
                logger.logEvent("STORE_BUTTON_PRESSED");
                StoreActivity_.intent(this).start();
                return true;
            }
            case R.id.menu_option_social: {
                SocialActivity_.intent(this).start();
                return true;
            }
            case R.id.menu_option_info: {
                VersionActivity_.intent(this).start();
                return true;
            }
            case R.id.menu_option_settings: {
                logger.logEvent("PREFERENCES_MENU_BUTTON");
                SettingsActivity_.intent(this).start();
                return true;
            }
        }
        // Any id not listed is left unhandled and reported as such by returning false.
        return false;
    }

    /**
     * Closes drawer
     */
    private void closeDrawer() {
        if (mDrawer.isDrawerOpen(GravityCompat.START))
            mDrawer.closeDrawer(GravityCompat.START);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Back first closes an open drawer; only a second press, with the drawer closed, leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else super.onBackPressed();
    }

    /**
     * The dialog text comes from a string array resource, one entry per part of the user guide.
     */
    @OptionsItem(R.id.menu_option_help)
    protected void onHelpOptionSelected() {
        // Show an information dialog with the user guide
        QuestionDialogFactory_
                .getInstance_(this)
                .getInfoDialog(getResources().getStringArray(R.array.main_help_text))
                .show();
    }

    /**
     * The toolbar's home button is the way to open the drawer, besides swiping.
     */
    @OptionsItem(android.R.id.home)
    protected void onHomeOptionSelected() {
        mDrawer.openDrawer(GravityCompat.START);
    }

    @Click(R.id.button_panic_contact)
    protected void onPanicContactClicked() {
        ContactsActivity_.intent(this).start();
    }

    /**
     * A tap on either the coordinates or the address opens the current location on a map through
     * the presenter.
     */
    @Click({R.id.text_view_address_line, R.id.text_view_location})
    protected void onLocationViewClicked() {
        presenter.showCurrentLocationOnMap();
    }

    /**
     * The transparent background and software layer are set before loading, so the banner draws
     * over the screen's own background.
     */
    @Override
    public void onShowAds() {
        adView.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Load ads according to privacy settings
        adView.loadAd(buildAdRequestBasedOnConsent());
    }

    /**
     * Adds AdMob's "npa" extra with value "1", which asks for non-personalised ads, whenever the
     * adsEnabled setting is false. For example, with adsEnabled false the request carries extras
     * {npa=1}; with it true a plain request is built.
     */
    @NonNull
    private AdRequest buildAdRequestBasedOnConsent() {
        if (!settings.adsEnabled().get()) {
            final Bundle extras = new Bundle();
            extras.putString("npa", "1");
            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        return new AdRequest.Builder().build();
    }

    @Override
    public void onHideAds() {
        if (adView != null)
            adView.setVisibility(View.GONE);
    }

    @Override
    public void onVibrate() {
        // Vibrate once
        vibrator.vibrate(50);
    }

    /**
     * Ads pause before the activity pauses; the presenter is told only after the superclass call.
     */
    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
        presenter.onPause();
    }

    /**
     * Ends the analytics session that onStart opened, so each start has a matching end.
     */
    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
        logger.endSession();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
        logger.startSession(this);
    }

    /**
     * The location permission is asked for only while hasRequestedSettingsChange reports false,
     * while the SMS permission is asked for on every resume until it is granted. Grants come back
     * through onPermissionsGranted, which starts locating.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        // This will invalidate any options menu being shown and
        // force the activity to update the options menu again
        invalidateOptionsMenu();
        // Resume ads
        if (adView != null) {
            adView.resume();
        }
        // Update presenter
        presenter.onResume();
        // Request permissions if needed
        if (!hasRequestedSettingsChange()) {
            requestPermissionsIfRequired(PermissionsHelper.RC_LOCATION_PERMISSION,
                    PermissionsHelper.LOCATION_PERMISSIONS,
                    getString(R.string.permission_location_text));
        }
        if (!EasyPermissions.hasPermissions(this, PermissionsHelper.SEND_SMS_PERMISSIONS)) {
            // Request the SMS permissions for this app
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_send_sms_text),
                    PermissionsHelper.RC_SEND_SMS_PERMISSION,
                    PermissionsHelper.SEND_SMS_PERMISSIONS);
        }
        // Track the screen view
        TrackTool_.getInstance_(this).trackScreen("Main Screen");
        // A non-null scheme means the launch intent carries a URI; any scheme other than
        // "rpb-alert-all" is only logged.
        if (getIntent().getScheme() != null) {
            Log.d(TAG, "onResume intent:" + getIntent().getData());
            // We have a something to be launched by an external party
            if (getIntent().getScheme().contentEquals("rpb-alert-all")) {
                // Trigger panic action, once per intent: its data is dropped so a later onResume
                // does not alert again
                getIntent().setData(null);
                presenter.sendPanic(false);
            }
        }
    }

    /**
     * After returning from any other activity, whatever its request code, the location permission
     * is checked again, since the user may have changed it there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestPermissionsIfRequired(PermissionsHelper.RC_LOCATION_PERMISSION,
                PermissionsHelper.LOCATION_PERMISSIONS,
                getString(R.string.permission_location_text));
    }

    /**
     * Opens the contacts screen on its profile fragment rather than its default page.
     */
    @Click(R.id.drawer_header)
    protected void onNavHeaderClick() {
        closeDrawer();
        ContactsActivity_.intent(this).fragment("ProfileFragment").start();
    }

    /**
     * A short tap sends a normal panic; a long press sends a silent one but logs the same event
     * name.
     */
    @Click(R.id.button_panic)
    protected void onPanicButtonClicked() {
        logger.logEvent("PANIC_PRESSED");
        // Start panic
        presenter.sendPanic(false);
    }

    @LongClick(R.id.button_panic)
    protected void onPanicButtonLongClicked() {
        logger.logEvent("PANIC_PRESSED");
        // Start silent panic
        presenter.sendPanic(true);
    }

    /**
     * The three media buttons each pass their own number to the integer overload of sendPanic:
     * video 2, photo 1, audio 0.
     */
    @Click(R.id.button_panic_video)
    protected void onVideoButtonClicked() {
        logger.logEvent("PANIC_VIDEO_PRESSED");
        presenter.sendPanic(2);
    }

    @Click(R.id.button_panic_photo)
    protected void onPhotoButtonClicked() {
        logger.logEvent("PANIC_PHOTO_PRESSED");
        presenter.sendPanic(1);
    }

    @Click(R.id.button_panic_audio)
    protected void onAudioButtonClicked() {
        logger.logEvent("PANIC_AUDIO_PRESSED");
        presenter.sendPanic(0);
    }

    // Views

    @Override
    @UiThread
    public void onStartPanicAlert() {
        // Start animation
        Log.d(TAG, "Starting button animation");
        // Start animation
        panicButton.setEnabled(false);
        panicButton.setClickable(false);
        panicButton.startAnimation(buttonAnimation);
    }

    /**
     * Only logs; no animation is started or stopped for a received panic.
     */
    @Override
    @UiThread
    public void onStartPanicReceived() {
        Log.d(TAG, "Starting panic received animation");
    }

    @Override
    @UiThread
    public void onStopPanicReceived() {
        Log.d(TAG, "Stopping panic received animation");
    }

    @Override
    @UiThread
    public void onStopPanicAlert() {
        // Stop spinning animation
        Log.d(TAG, "Stopping button animation");
        // Clearing the animation before re-enabling puts the button back in its resting look
        // before it can be pressed again.
        panicButton.clearAnimation();
        panicButton.setEnabled(true);
        panicButton.setClickable(true);
    }

    /**
     * A contrast of 1 gives a light background, secondary-coloured text and icons tinted black;
     * any other value gives the dark background, primary-coloured text and untinted icons.
     */
    @Override
    public void onContrastChanged(int contrast) {
        if (1 == contrast) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.primary_light));
            changeTextBackgroundDrawable(new TextView[]{locationTextView, addressTextView, panicNumberTextView},
                    getDrawable(R.drawable.com_recognos_rpb_text_background_light_selector),
                    getResources().getColor(R.color.black));
            changeTextColor(new TextView[]{locationTextView, addressTextView, panicNumberTextView},
                    getResources().getColor(R.color.secondary_text));
        } else {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.primary));
            changeTextBackgroundDrawable(new TextView[]{locationTextView, addressTextView, panicNumberTextView},
                    getDrawable(R.drawable.com_recognos_rpb_text_background_dark_selector));
            changeTextColor(new TextView[]{locationTextView, addressTextView, panicNumberTextView},
                    getResources().getColor(R.color.primary_text));
        }
    }

    /**
     * Only the first contact is shown. For example, a list of three shows the data of entry 0, and
     * an empty list shows the "no contacts" error text.
     */
    @Override
    public void onContactDataLoaded(List<ContactData> contactData) {
        // Show the first contact, or a message if there are none
        panicNumberTextView.setText(contactData.isEmpty() ?
                getString(R.string.error_no_contacts) :
                contactData.get(0).getData());
    }

    @Override
    public void onNoLocationProviderEnabled() {
        dialogFactory.getNoLocationProviderDialog().show();
    }

    @Override
    public void onUpgradeRequired() {
        dialogFactory.getUpgradeDialog().show();
    }

    @Override
    @UiThread
    public void onMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The error is a string resource id and the length is a Toast duration constant, both passed
     * straight to Toast.
     */
    @Override
    @UiThread
    public void onError(int error, int length) {
        Toast.makeText(this, error, length).show();
    }

    @OptionsItem(R.id.menu_option_share)
    protected void onShareOptionSelected() {
        presenter.shareLocation();
    }

    /**
     * The coordinates text is built by a converter that takes its labels from the coordinates
     * string array. The view is then enabled and made clickable, so a tap opens the map.
     */
    @Override
    @UiThread
    public void onLocationReceived(Location location) {
        // Set text
        locationTextView.setText(ConversionService_
                .getInstance_(this)
                .getLocationToMessageConverter(getResources().getStringArray(R.array.coordinates))
                .convert(location));
        // Activate
        locationTextView.setClickable(true);
        locationTextView.setEnabled(true);
    }

    /**
     * The address view is set selected, enabled and clickable, but not focusable.
     */
    @Override
    @UiThread
    public void onAddressReceived(Address address) {
        // Set text
        addressTextView.setText(conversionService.getAddressToStringConverter().convert(address));
        // Activate
        addressTextView.setSelected(true);
        addressTextView.setEnabled(true);
        addressTextView.setFocusable(false);
        addressTextView.setClickable(true);
    }

    /**
     * The text views are disabled while locating and enabled again by onLocationReceived and
     * onAddressReceived.
     */
    @Override
    public void onStartLocating() {
        locationTextView.setEnabled(false);
        addressTextView.setEnabled(false);
        locatingImageView.setVisibility(View.VISIBLE);
        locatingImageView.startAnimation(rotatingArrows);
    }

    @Override
    public void onStopLocating() {
        locatingImageView.setVisibility(View.INVISIBLE);
        locatingImageView.clearAnimation();
    }

    @Override
    @UiThread
    public void onError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    private void changeTextColor(TextView[] textViews, int color) {
        for (TextView textView : textViews) {
            textView.setTextColor(color);
        }
    }

    /**
     * SRC_IN keeps each icon's shape (its alpha) but paints it fully in the given colour. The four
     * compound drawables (left, top, right, bottom, any may be null) are set again so the view
     * takes up the tinted ones.
     */
    private void changeTextBackgroundDrawable(TextView[] textViews, Drawable backgroundDrawable, int color) {
        for (TextView textView : textViews) {
            // Each view gets its own copy, so one view's pressed state does not show on the others.
            textView.setBackground(backgroundDrawable.getConstantState().newDrawable());
            Drawable[] drawables = textView.getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null)
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * Same as the tinting overload, but it clears any colour filter, so the icons show in their
     * own colours again.
     */
    private void changeTextBackgroundDrawable(TextView[] textViews, Drawable backgroundDrawable) {
        for (TextView textView : textViews) {
            textView.setBackground(backgroundDrawable.getConstantState().newDrawable());
            Drawable[] drawables = textView.getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null)
                    drawable.clearColorFilter();
            }
            textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * The profile is read from the presenter each time the drawer opens, so edits made elsewhere
     * appear. An empty profile shows a prompt to edit it instead of a name.
     */
    @Override
    public void onDrawerOpened(View view) {
        final Profile profile = presenter.getProfile();
        Log.d(TAG, profile.toString());
        if (!profile.isEmpty()) {
            profileTextView.setText(profile.getFullName());
        } else {
            profileTextView.setText(R.string.profile_edit_profile_text);
        }
    }

    /**
     * This and the next two callbacks have empty bodies; DrawerListener requires them, and only
     * the opened event is used.
     */
    @Override
    public void onDrawerSlide(View view, float slideOffset) {

    }

    @Override
    public void onDrawerClosed(View view) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Runs for any granted request, location or SMS alike, and starts locating each time.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> permissions) {
        super.onPermissionsGranted(requestCode, permissions);
        presenter.startLocating();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    /**
     * If the user refuses the rationale, a toast says the location permission is required, then
     * the screen acts as if Back were pressed, which closes an open drawer or otherwise leaves the
     * activity.
     */
    @Override
    public void onRationaleDenied(int requestCode) {
        onMessage(String.format(getString(R.string.permission_required_for_app), "LOCATION"));
        onBackPressed();
    }
}
