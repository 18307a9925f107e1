/*
 * Holds data-binding fields describing a BLE button: name, address, battery, auto-connect,
 * press-detection and stealth-mode flags. Two value methods collapse the flag fields into one hex
 * string each, chosen by a fixed priority, and toString includes those derived strings.
 */
package uk.drameza.panicbuttonpro.wearables.ble;

import android.databinding.ObservableField;
import android.util.Log;

import uk.drameza.panicbuttonpro.util.HexString;
import uk.drameza.panicbuttonpro.wearables.ble.messages.BleCharacteristics;

public class BleViewModel {

    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> address = new ObservableField<>();
    public ObservableField<Integer> battery = new ObservableField<>();

    /**
     * autoConnect starts with no value, unlike the flags below, so get() returns null until
     * something sets it.
     */
    public ObservableField<Boolean> autoConnect = new ObservableField<>();
    /**
     * Defaults select long-press detection and normal mode; longPress and normalMode are not read
     * by either value method, which fall back to those settings when the other flags are false.
     */
    public ObservableField<Boolean> longPress = new ObservableField<>(true);
    public ObservableField<Boolean> shortPress = new ObservableField<>(false);
    public ObservableField<Boolean> fallDetection = new ObservableField<>(false);

    public ObservableField<Boolean> normalMode = new ObservableField<>(true);
    public ObservableField<Boolean> noLight = new ObservableField<>(false);
    public ObservableField<Boolean> noSound = new ObservableField<>(false);
    public ObservableField<Boolean> stealthMode = new ObservableField<>(false);

    public ObservableField<String> getName() {
        return name;
    }

    /**
     * Each setter swaps in a new ObservableField object rather than setting a value, so anyone
     * still holding the previous field keeps seeing the old one.
     */
    public void setName(ObservableField<String> name) {
        this.name = name;
    }

    public ObservableField<String> getAddress() {
        return address;
    }

    public void setAddress(ObservableField<String> address) {
        this.address = address;
    }

    public ObservableField<Integer> getBattery() {
        return battery;
    }

    public void setBattery(ObservableField<Integer> battery) {
        this.battery = battery;
    }

    public ObservableField<Boolean> getAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(ObservableField<Boolean> autoConnect) {
        this.autoConnect = autoConnect;
    }

    public ObservableField<Boolean> getLongPress() {
        return longPress;
    }

    public void setLongPress(ObservableField<Boolean> longPress) {
        this.longPress = longPress;
    }

    public ObservableField<Boolean> getShortPress() {
        return shortPress;
    }

    public void setShortPress(ObservableField<Boolean> shortPress) {
        this.shortPress = shortPress;
        Log.d("BleViewModel", "short press set");
    }

    public ObservableField<Boolean> getFallDetection() {
        return fallDetection;
    }

    public void setFallDetection(ObservableField<Boolean> fallDetection) {
        this.fallDetection = fallDetection;
    }

    public ObservableField<Boolean> getNormalMode() {
        return normalMode;
    }

    public void setNormalMode(ObservableField<Boolean> normalMode) {
        this.normalMode = normalMode;
    }

    public ObservableField<Boolean> getNoLight() {
        return noLight;
    }

    public void setNoLight(ObservableField<Boolean> noLight) {
        this.noLight = noLight;
    }

    public ObservableField<Boolean> getNoSound() {
        return noSound;
    }

    public void setNoSound(ObservableField<Boolean> noSound) {
        this.noSound = noSound;
    }

    public ObservableField<Boolean> getStealthMode() {
        return stealthMode;
    }

    public void setStealthMode(ObservableField<Boolean> stealthMode) {
        this.stealthMode = stealthMode;
    }

    /**
     * Priority is stealthMode, then noLight, then noSound, else normal; for example noLight and
     * noSound both true gives the blind value, not mute. A field holding null would throw on
     * unboxing.
     */
    public String getStealthModeValue() {
        if (stealthMode.get())
            return HexString.bytesToHex(BleCharacteristics.STEALTH_MODE_FULL_VALUE);
        else if (noLight.get())
            return HexString.bytesToHex(BleCharacteristics.STEALTH_MODE_BLIND_VALUE);
        else if (noSound.get())
            return HexString.bytesToHex(BleCharacteristics.STEALTH_MODE_MUTE_VALUE);
        else
            return HexString.bytesToHex(BleCharacteristics.STEALTH_MODE_NORMAL_VALUE);
    }

    /**
     * Fall detection outranks short press, and long press is the fallback; for example
     * fallDetection and shortPress both true yields the fall-detection value.
     */
    public String getPressTypeValue() {
        if (fallDetection.get())
            return HexString.bytesToHex(BleCharacteristics.FALL_DETECTION_VALUE);
        else if (shortPress.get())
            return HexString.bytesToHex(BleCharacteristics.SHORT_PRESS_DETECTION_VALUE);
        else
            return HexString.bytesToHex(BleCharacteristics.LONG_PRESS_DETECTION_VALUE);
    }

    /**
     * Reports the derived hex values rather than the individual stealth flags, so it calls both
     * value methods and shares their null rule.
     */
    @Override
    public String toString() {
        return "BleViewModel{" +
                "name=" + name.get() +
                ", address=" + address.get() +
                ", battery=" + battery.get() +
                ", longPress=" + longPress.get() +
                ", shortPress=" + shortPress.get() +
                ", fallDetection=" + fallDetection.get() +
                ", stealthMode=" + getStealthModeValue() +
                ", pressType=" + getPressTypeValue() +
                '}';
    }
}
