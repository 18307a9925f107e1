/*
 * Declares the main screen's callbacks. They cover loaded contacts, errors with a display
 * duration, location and address updates, the start and stop of locating and of the panic alert,
 * ad visibility, contrast, vibration, upgrade prompts and received panic start and stop.
 */
package uk.drameza.panicbuttonpro.mvp.view;

import android.location.Address;
import android.location.Location;

import java.util.List;

import uk.drameza.panicbuttonpro.objects.ContactData;

public interface MainView extends View {
    /**
     * These constants are meant for onContrastChanged and name a dark or a light background.
     */
    int CONTRAST_DARK_BACKGROUND = 0;
    int CONTRAST_LIGHT_BACKGROUND = 1;

    void onContactDataLoaded(List<ContactData> list);
    void onError(int messageId, int duration);
    void onNoLocationProviderEnabled();
    void onLocationReceived(Location location);
    void onAddressReceived(Address address);
    void onStartLocating();
    void onStopLocating();
    void onStartPanicAlert();
    void onStopPanicAlert();
    void onShowAds();
    void onHideAds();
    void onContrastChanged(int constant);
    void onVibrate();
    void onUpgradeRequired();
    void onStopPanicReceived();
    void onStartPanicReceived();
}
