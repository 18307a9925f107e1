/*
 * Persists one BLE button's state in the BleButtonSettings_ preference store. save copies the
 * current value of each of the eleven observable fields into its matching preference. get rebuilds
 * a new BleViewModel by wrapping each stored value in a new ObservableField, and clear delegates
 * to the store. The stored address serves as the "something is saved" marker, so a save with a
 * null or empty address makes later get calls return null.
 */
package uk.drameza.panicbuttonpro.repository;

import android.databinding.ObservableField;
import android.text.TextUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.wearables.ble.BleButtonSettings_;
import uk.drameza.panicbuttonpro.wearables.ble.BleViewModel;

@EBean
@SuppressWarnings("all")
public class BleButtonRepositoryImpl implements BleButtonRepository {

    /**
     * Injected by BleButtonRepositoryImpl_, which binds it to the context passed to getInstance_
     * or rebind.
     */
    @Pref
    BleButtonSettings_ bleButtonSettings;

    @Override
    public void save(final BleViewModel bleViewModel) {

        // Each field's ObservableField is unwrapped with get(), so every getter on the model must
        // return a non-null wrapper.
        bleButtonSettings.name().put(bleViewModel.getName().get());
        bleButtonSettings.address().put(bleViewModel.getAddress().get());
        bleButtonSettings.battery().put(bleViewModel.getBattery().get());
        bleButtonSettings.autoConnect().put(bleViewModel.getAutoConnect().get());
        bleButtonSettings.longPress().put(bleViewModel.getLongPress().get());
        bleButtonSettings.shortPress().put(bleViewModel.getShortPress().get());
        bleButtonSettings.fallDetection().put(bleViewModel.getFallDetection().get());
        bleButtonSettings.normalMode().put(bleViewModel.getNormalMode().get());
        bleButtonSettings.stealthMode().put(bleViewModel.getStealthMode().get());
        bleButtonSettings.noLight().put(bleViewModel.getNoLight().get());
        bleButtonSettings.noSound().put(bleViewModel.getNoSound().get());
    }

    @Override
    public BleViewModel get()   {

        // None saved
        if(TextUtils.isEmpty(bleButtonSettings.address().get()))    {
            // TextUtils.isEmpty treats null and "" alike, so either value means nothing is saved.
            return null;
        }

        // The model is new on every call and its fields only wrap copied values, so edits to it
        // reach storage only through save.
        final BleViewModel bleViewModel = new BleViewModel();
        bleViewModel.setName(new ObservableField<>(bleButtonSettings.name().get()));
        bleViewModel.setAddress(new ObservableField<>(bleButtonSettings.address().get()));
        bleViewModel.setBattery(new ObservableField<>(bleButtonSettings.battery().get()));
        bleViewModel.setAutoConnect(new ObservableField<>(bleButtonSettings.autoConnect().get()));
        bleViewModel.setLongPress(new ObservableField<>(bleButtonSettings.longPress().get()));
        bleViewModel.setShortPress(new ObservableField<>(bleButtonSettings.shortPress().get()));
        bleViewModel.setFallDetection(new ObservableField<>(bleButtonSettings.fallDetection().get()));
        bleViewModel.setNormalMode(new ObservableField<>(bleButtonSettings.normalMode().get()));
        bleViewModel.setStealthMode(new ObservableField<>(bleButtonSettings.stealthMode().get()));
        bleViewModel.setNoLight(new ObservableField<>(bleButtonSettings.noLight().get()));
        bleViewModel.setNoSound(new ObservableField<>(bleButtonSettings.noSound().get()));

        return bleViewModel;
    }

    @Override
    public void clear() {
        // After this, get returns null only if the address preference then reads back as empty.
        bleButtonSettings.clear();
    }
}
