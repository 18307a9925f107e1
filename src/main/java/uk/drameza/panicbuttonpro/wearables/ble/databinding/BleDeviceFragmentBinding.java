/*
 * Binds the ble_device_fragment layout to its views and to a BleViewModel. Each inflate and bind
 * overload ends in a DataBindingUtil or ViewDataBinding call, using either the default
 * DataBindingComponent or a supplied one, and casts the result to this class. A concrete subclass
 * supplies setBle and passes the views to the protected constructor. The model is held in mBle,
 * read back through getBle, and marked @Bindable so binding expressions can observe it.
 */
package uk.drameza.panicbuttonpro.wearables.ble.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import info.hoang8f.android.segmented.SegmentedGroup;

import uk.drameza.panicbuttonpro.wearables.ble.BleViewModel;
import uk.drameza.panicbuttonpro.wearables.ble.R;

/**
 * Abstract because setBle has no body here, so a subclass must implement it.
 */
public abstract class BleDeviceFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Switch buttonAutoConnect;
    @NonNull
    public final Button buttonBleApply;
    @NonNull
    public final ToggleButton buttonConnectionToggle;
    @NonNull
    public final RadioButton buttonFallDetection;
    @NonNull
    public final RadioButton buttonLongPress;
    @NonNull
    public final SegmentedGroup buttonPressType;
    @NonNull
    public final RadioButton buttonShortPress;
    @NonNull
    public final SegmentedGroup buttonStealthType;
    @NonNull
    public final RadioButton buttonStealthTypeAll;
    @NonNull
    public final RadioButton buttonStealthTypeBlind;
    @NonNull
    public final RadioButton buttonStealthTypeMute;
    @NonNull
    public final RadioButton buttonStealthTypeNormal;
    @NonNull
    public final ImageView imageViewBleIcon;
    @NonNull
    public final LinearLayout layoutConnectedOptions;
    @NonNull
    public final TextView textViewBatteryLevel;
    @NonNull
    public final TextView textViewBleAddress;
    @NonNull
    public final TextView textViewBleName;
    /**
     * This field is not assigned in this class, so it starts null and getBle returns null until a
     * model is stored.
     */
    @Bindable
    protected BleViewModel mBle;

    /**
     * bindingComponent, root and localFieldCount are passed straight to ViewDataBinding. The view
     * arguments are stored unchecked, so each one must be the matching view of the layout.
     */
    protected BleDeviceFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Switch buttonAutoConnect, Button buttonBleApply, ToggleButton buttonConnectionToggle,
            RadioButton buttonFallDetection, RadioButton buttonLongPress, SegmentedGroup buttonPressType,
            RadioButton buttonShortPress, SegmentedGroup buttonStealthType, RadioButton buttonStealthTypeAll,
            RadioButton buttonStealthTypeBlind, RadioButton buttonStealthTypeMute, RadioButton buttonStealthTypeNormal,
            ImageView imageViewBleIcon, LinearLayout layoutConnectedOptions, TextView textViewBatteryLevel,
            TextView textViewBleAddress, TextView textViewBleName) {
        super(bindingComponent, root, localFieldCount);
        this.buttonAutoConnect = buttonAutoConnect;
        this.buttonBleApply = buttonBleApply;
        this.buttonConnectionToggle = buttonConnectionToggle;
        this.buttonFallDetection = buttonFallDetection;
        this.buttonLongPress = buttonLongPress;
        this.buttonPressType = buttonPressType;
        this.buttonShortPress = buttonShortPress;
        this.buttonStealthType = buttonStealthType;
        this.buttonStealthTypeAll = buttonStealthTypeAll;
        this.buttonStealthTypeBlind = buttonStealthTypeBlind;
        this.buttonStealthTypeMute = buttonStealthTypeMute;
        this.buttonStealthTypeNormal = buttonStealthTypeNormal;
        this.imageViewBleIcon = imageViewBleIcon;
        this.layoutConnectedOptions = layoutConnectedOptions;
        this.textViewBatteryLevel = textViewBatteryLevel;
        this.textViewBleAddress = textViewBleAddress;
        this.textViewBleName = textViewBleName;
    }

    public abstract void setBle(@Nullable BleViewModel ble);

    @Nullable
    public BleViewModel getBle() {
        return mBle;
    }

    @NonNull
    public static BleDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BleDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only while ble_device_fragment is a data-binding layout that maps to this
        // class. When attachToRoot is true, the inflated view is added to root.
        return (BleDeviceFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.ble_device_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BleDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BleDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the root view comes back detached and its
        // layout parameters have no parent to resolve them against.
        return (BleDeviceFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.ble_device_fragment, null, false, bindingComponent);
    }

    public static BleDeviceFragmentBinding bind(@NonNull View view) {
        // Binds an already inflated view tree using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BleDeviceFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view is expected to be the root of an inflated ble_device_fragment layout, since the
        // layout id is passed for the lookup.
        return (BleDeviceFragmentBinding)bind(bindingComponent, view, R.layout.ble_device_fragment);
    }
}
