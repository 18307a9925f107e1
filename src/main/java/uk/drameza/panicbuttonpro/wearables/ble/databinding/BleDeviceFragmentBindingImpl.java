/*
 * Keeps the views of a BLE device screen and one BleViewModel in step in both directions. Model to
 * view: a change notice from a registered ObservableField, a call to setBle or a call to
 * invalidateAll sets a bit in mDirtyFlags and asks for a rebind. executeBindings then reads only
 * the fields whose bits are set and pushes them into the switch, the radio buttons and the text
 * views. View to model: each editable view has an InverseBindingListener that copies the view's
 * current state back into its field. mDirtyFlags is the shared state and is changed under the
 * instance lock; the listeners are attached only on a full refresh.
 */
package uk.drameza.panicbuttonpro.wearables.ble.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.drameza.panicbuttonpro.wearables.ble.BR;
import uk.drameza.panicbuttonpro.wearables.ble.R;

public class BleDeviceFragmentBindingImpl extends BleDeviceFragmentBinding  {

    /**
     * No included layouts are bound here, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers views that have an id but no binding expression. Each is mapped to its own slot in
     * the array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 12 to 17 hold the id-only views. Slot 0 holds the root and slots 1 to 11 hold the
        // bound views, which matches the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_view_ble_icon, 12);
        sViewsWithIds.put(R.id.button_connection_toggle, 13);
        sViewsWithIds.put(R.id.layout_connected_options, 14);
        sViewsWithIds.put(R.id.button_press_type, 15);
        sViewsWithIds.put(R.id.button_stealth_type, 16);
        sViewsWithIds.put(R.id.button_ble_apply, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener buttonAutoConnectandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the user toggles buttonAutoConnect and copies its checked state into
        // ble.autoConnect. With no model set, or a null autoConnect field, the change is dropped
        // and the view keeps a state the model does not hold.
        @Override
        public void onChange() {
            // Inverse of ble.autoConnect.get()
            //         is ble.autoConnect.set((boolean) callbackArg_0)
            boolean callbackArg_0 = buttonAutoConnect.isChecked();
            // localize variables for thread safety
            // ble.autoConnect != null
            boolean ble_autoConnectJavaLangObjectNull = false;
            // ble
            uk.drameza.panicbuttonpro.wearables.ble.BleViewModel ble = mBle;
            // ble.autoConnect
            android.databinding.ObservableField<java.lang.Boolean> bleAutoConnect = null;
            // ble != null
            boolean ble_JavaLangObjectNull = false;



            // Both null checks guard the write. Without them, toggling the switch before setBle,
            // or after setBle(null), would throw.
            ble_JavaLangObjectNull = (ble) != (null);
            if (ble_JavaLangObjectNull) {


                bleAutoConnect = ble.getAutoConnect();

                ble_autoConnectJavaLangObjectNull = (bleAutoConnect) != (null);
                if (ble_autoConnectJavaLangObjectNull) {




                    // set fires the field's change notice, which reaches onFieldChange through the
                    // registration made in executeBindings. The rebind that follows calls
                    // setChecked with the value the switch already shows, so the view does not
                    // change again.
                    bleAutoConnect.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener buttonFallDetectionandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies buttonFallDetection's checked state into ble.fallDetection. It drops the value
        // when the model or the field is null.
        @Override
        public void onChange() {
            // Inverse of ble.fallDetection.get()
            //         is ble.fallDetection.set((boolean) callbackArg_0)
            boolean callbackArg_0 = buttonFallDetection.isChecked();
            // localize variables for thread safety
            // ble
            uk.drameza.panicbuttonpro.wearables.ble.BleViewModel ble = mBle;
            // ble != null
            boolean ble_JavaLangObjectNull = false;
            // ble.fallDetection != null
            boolean ble_fallDetectionJavaLangObjectNull = false;
            // ble.fallDetection
            android.databinding.ObservableField<java.lang.Boolean> bleFallDetection = null;



            ble_JavaLangObjectNull = (ble) != (null);
            if (ble_JavaLangObjectNull) {


                bleFallDetection = ble.getFallDetection();

                ble_fallDetectionJavaLangObjectNull = (bleFallDetection) != (null);
                if (ble_fallDetectionJavaLangObjectNull) {




                    bleFallDetection.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies buttonLongPress's checked state into ble.longPress. The write raises bit 9 through
     * onFieldChange and so leads to one rebind of that view.
     */
    private android.databinding.InverseBindingListener buttonLongPressandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ble.longPress.get()
            //         is ble.longPress.set((boolean) callbackArg_0)
            boolean callbackArg_0 = buttonLongPress.isChecked();
            // localize variables for thread safety
            // ble
            uk.drameza.panicbuttonpro.wearables.ble.BleViewModel ble = mBle;
            // ble.longPress != null
            boolean ble_longPressJavaLangObjectNull = false;
            // ble != null
            boolean ble_JavaLangObjectNull = false;
            // ble.longPress
            android.databinding.ObservableField<java.lang.Boolean> bleLongPress = null;



            ble_JavaLangObjectNull = (ble) != (null);
            if (ble_JavaLangObjectNull) {


                bleLongPress = ble.getLongPress();

                ble_longPressJavaLangObjectNull = (bleLongPress) != (null);
                if (ble_longPressJavaLangObjectNull) {




                    bleLongPress.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies buttonShortPress's checked state into ble.shortPress. The model and the field are
     * both checked for null before the write.
     */
    private android.databinding.InverseBindingListener buttonShortPressandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ble.shortPress.get()
            //         is ble.shortPress.set((boolean) callbackArg_0)
            boolean callbackArg_0 = buttonShortPress.isChecked();
            // localize variables for thread safety
            // ble
            uk.drameza.panicbuttonpro.wearables.ble.BleViewModel ble = mBle;
            // ble.shortPress != null
            boolean ble_shortPressJavaLangObjectNull = false;
            // ble.shortPress
            android.databinding.ObservableField<java.lang.Boolean> bleShortPress = null;
            // ble != null
            boolean ble_JavaLangObjectNull = false;



            ble_JavaLangObjectNull = (ble) != (null);
            if (ble_JavaLangObjectNull) {


                bleShortPress = ble.getShortPress();

                ble_shortPressJavaLangObjectNull = (bleShortPress) != (null);
                if (ble_shortPressJavaLangObjectNull) {




                    bleShortPress.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies buttonStealthTypeAll's checked state into ble.stealthMode. Each radio button has its
     * own field, so the model holds one boolean per button rather than one selected value.
     */
    private android.databinding.InverseBindingListener buttonStealthTypeAllandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ble.stealthMode.get()
            //         is ble.stealthMode.set((boolean) callbackArg_0)
            boolean callbackArg_0 = buttonStealthTypeAll.isChecked();
            // localize variables for thread safety
            // ble
            uk.drameza.panicbuttonpro.wearables.ble.BleViewModel ble = mBle;
            // ble.stealthMode != null
            boolean ble_stealthModeJavaLangObjectNull = false;
            // ble.stealthMode
            android.databinding.ObservableField<java.lang.Boolean> bleStealthMode = null;
            // ble != null
            boolean ble_JavaLangObjectNull = false;



            ble_JavaLangObjectNull = (ble) != (null);
            if (ble_JavaLangObjectNull) {


                bleStealthMode = ble.getStealthMode();

                ble_stealthModeJavaLangObjectNull = (bleStealthMode) != (null);
                if (ble_stealthModeJavaLangObjectNull) {




                    bleStealthMode.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies buttonStealthTypeBlind's checked state into ble.noLight.
     */
    private android.databinding.InverseBindingListener buttonStealthTypeBlindandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ble.noLight.get()
            //         is ble.noLight.set((boolean) callbackArg_0)
            boolean callbackArg_0 = buttonStealthTypeBlind.isChecked();
            // localize variables for thread safety
            // ble
            uk.drameza.panicbuttonpro.wearables.ble.BleViewModel ble = mBle;
            // ble != null
            boolean ble_JavaLangObjectNull = false;
            // ble.noLight
            android.databinding.ObservableField<java.lang.Boolean> bleNoLight = null;
            // ble.noLight != null
            boolean ble_noLightJavaLangObjectNull = false;



            ble_JavaLangObjectNull = (ble) != (null);
            if (ble_JavaLangObjectNull) {


                bleNoLight = ble.getNoLight();

                ble_noLightJavaLangObjectNull = (bleNoLight) != (null);
                if (ble_noLightJavaLangObjectNull) {




                    bleNoLight.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies buttonStealthTypeMute's checked state into ble.noSound.
     */
    private android.databinding.InverseBindingListener buttonStealthTypeMuteandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ble.noSound.get()
            //         is ble.noSound.set((boolean) callbackArg_0)
            boolean callbackArg_0 = buttonStealthTypeMute.isChecked();
            // localize variables for thread safety
            // ble.noSound != null
            boolean ble_noSoundJavaLangObjectNull = false;
            // ble
            uk.drameza.panicbuttonpro.wearables.ble.BleViewModel ble = mBle;
            // ble.noSound
            android.databinding.ObservableField<java.lang.Boolean> bleNoSound = null;
            // ble != null
            boolean ble_JavaLangObjectNull = false;



            ble_JavaLangObjectNull = (ble) != (null);
            if (ble_JavaLangObjectNull) {


                bleNoSound = ble.getNoSound();

                ble_noSoundJavaLangObjectNull = (bleNoSound) != (null);
                if (ble_noSoundJavaLangObjectNull) {




                    bleNoSound.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies buttonStealthTypeNormal's checked state into ble.normalMode.
     */
    private android.databinding.InverseBindingListener buttonStealthTypeNormalandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ble.normalMode.get()
            //         is ble.normalMode.set((boolean) callbackArg_0)
            boolean callbackArg_0 = buttonStealthTypeNormal.isChecked();
            // localize variables for thread safety
            // ble
            uk.drameza.panicbuttonpro.wearables.ble.BleViewModel ble = mBle;
            // ble != null
            boolean ble_JavaLangObjectNull = false;
            // ble.normalMode
            android.databinding.ObservableField<java.lang.Boolean> bleNormalMode = null;
            // ble.normalMode != null
            boolean ble_normalModeJavaLangObjectNull = false;



            ble_JavaLangObjectNull = (ble) != (null);
            if (ble_JavaLangObjectNull) {


                bleNormalMode = ble.getNormalMode();

                ble_normalModeJavaLangObjectNull = (bleNormalMode) != (null);
                if (ble_normalModeJavaLangObjectNull) {




                    bleNormalMode.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener textViewBleAddressandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs from the text watcher attached in executeBindings and copies textViewBleAddress's
        // text, read through getTextString, into ble.address. It does nothing when the model or
        // the field is null.
        @Override
        public void onChange() {
            // Inverse of ble.address.get()
            //         is ble.address.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(textViewBleAddress);
            // localize variables for thread safety
            // ble.address != null
            boolean ble_addressJavaLangObjectNull = false;
            // ble
            uk.drameza.panicbuttonpro.wearables.ble.BleViewModel ble = mBle;
            // ble.address
            android.databinding.ObservableField<java.lang.String> bleAddress = null;
            // ble != null
            boolean ble_JavaLangObjectNull = false;



            ble_JavaLangObjectNull = (ble) != (null);
            if (ble_JavaLangObjectNull) {


                bleAddress = ble.getAddress();

                ble_addressJavaLangObjectNull = (bleAddress) != (null);
                if (ble_addressJavaLangObjectNull) {




                    bleAddress.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies textViewBleName's text into ble.name, in the same way as the address listener.
     */
    private android.databinding.InverseBindingListener textViewBleNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ble.name.get()
            //         is ble.name.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(textViewBleName);
            // localize variables for thread safety
            // ble.name
            android.databinding.ObservableField<java.lang.String> bleName = null;
            // ble.name != null
            boolean ble_nameJavaLangObjectNull = false;
            // ble != null
            boolean ble_JavaLangObjectNull = false;
            // ble
            uk.drameza.panicbuttonpro.wearables.ble.BleViewModel ble = mBle;



            ble_JavaLangObjectNull = (ble) != (null);
            if (ble_JavaLangObjectNull) {


                bleName = ble.getName();

                ble_nameJavaLangObjectNull = (bleName) != (null);
                if (ble_nameJavaLangObjectNull) {




                    bleName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root's view tree and returns an 18-slot array of the views it finds.
     * The private constructor then unpacks that array.
     */
    public BleDeviceFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private BleDeviceFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable fields this binding can register, matching local ids 0 to
        // 10 used by updateRegistration and onFieldChange. Each cast fixes the view type expected
        // in its slot, so a layout with another type at that slot fails here with
        // ClassCastException.
        super(bindingComponent, root, 11
            , (android.widget.Switch) bindings[4]
            , (android.widget.Button) bindings[17]
            , (android.widget.ToggleButton) bindings[13]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            , (info.hoang8f.android.segmented.SegmentedGroup) bindings[15]
            , (android.widget.RadioButton) bindings[5]
            , (info.hoang8f.android.segmented.SegmentedGroup) bindings[16]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to locate the bound views.
        this.buttonAutoConnect.setTag(null);
        this.buttonFallDetection.setTag(null);
        this.buttonLongPress.setTag(null);
        this.buttonShortPress.setTag(null);
        this.buttonStealthTypeAll.setTag(null);
        this.buttonStealthTypeBlind.setTag(null);
        this.buttonStealthTypeMute.setTag(null);
        this.buttonStealthTypeNormal.setTag(null);
        // The root is kept only so its tag can be cleared. No expression writes to it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewBatteryLevel.setTag(null);
        this.textViewBleAddress.setTag(null);
        this.textViewBleName.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind. Until executeBindings runs, the views show only their
        // layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 12 alone, which also overwrites the all-ones start
                // value. Every mask in executeBindings contains 0x1000, for example 0x1000 &
                // 0x1a00 = 0x1000. One bit is therefore enough to re-read every field, refresh
                // every view and reattach the listeners.
                mDirtyFlags = 0x1000L;
        }
        // Only schedules executeBindings. Several invalidations made before it runs are handled in
        // one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.ble is handled. Any other id returns false and changes nothing, and a value of the
     * wrong type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.ble == variableId) {
            setBle((uk.drameza.panicbuttonpro.wearables.ble.BleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Takes effect on the next executeBindings. Bit 11 (0x800) is part of every field mask there,
     * so every property is read from the new model and every field registration moves to it. With
     * null, the checkable views become unchecked, the name and address are set from null and the
     * battery shows "0".
     */
    @Override
    public void setBle(@Nullable uk.drameza.panicbuttonpro.wearables.ble.BleViewModel Ble) {
        // Written before the flag is set. A rebind that later takes the lock and sees bit 11
        // therefore also sees this model.
        this.mBle = Ble;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Tells callbacks registered on this binding that its ble property changed.
        notifyPropertyChanged(BR.ble);
        // setBle does not set bit 12, so the listener block is skipped. The existing listeners
        // read mBle at event time, so they already follow the new model.
        super.requestRebind();
    }

    /**
     * Routes a change notice to the handler for the local id the field was registered under in
     * executeBindings; for example, id 10 is the battery field. A true result makes the caller
     * request a rebind, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBleStealthMode((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeBleAutoConnect((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeBleNormalMode((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeBleShortPress((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeBleNoLight((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeBleAddress((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeBleFallDetection((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeBleNoSound((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeBleName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeBleLongPress((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeBleBattery((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 only when the notice is for the whole object (BR._all). ObservableField.set sends
     * that id, so an ordinary set lands here. A notice for any other property id returns false,
     * and no rebind is requested.
     */
    private boolean onChangeBleStealthMode(android.databinding.ObservableField<java.lang.Boolean> BleStealthMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 1 (0x2), which later refreshes buttonAutoConnect through the 0x1802 mask.
     */
    private boolean onChangeBleAutoConnect(android.databinding.ObservableField<java.lang.Boolean> BleAutoConnect, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 2 (0x4), which refreshes buttonStealthTypeNormal through the 0x1804 mask.
     */
    private boolean onChangeBleNormalMode(android.databinding.ObservableField<java.lang.Boolean> BleNormalMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 3 (0x8), which refreshes buttonShortPress through the 0x1808 mask.
     */
    private boolean onChangeBleShortPress(android.databinding.ObservableField<java.lang.Boolean> BleShortPress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 4 (0x10), which refreshes buttonStealthTypeBlind through the 0x1810 mask.
     */
    private boolean onChangeBleNoLight(android.databinding.ObservableField<java.lang.Boolean> BleNoLight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 5 (0x20), which refreshes textViewBleAddress through the 0x1820 mask.
     */
    private boolean onChangeBleAddress(android.databinding.ObservableField<java.lang.String> BleAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 6 (0x40), which refreshes buttonFallDetection through the 0x1840 mask.
     */
    private boolean onChangeBleFallDetection(android.databinding.ObservableField<java.lang.Boolean> BleFallDetection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 7 (0x80), which refreshes buttonStealthTypeMute through the 0x1880 mask.
     */
    private boolean onChangeBleNoSound(android.databinding.ObservableField<java.lang.Boolean> BleNoSound, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 8 (0x100), which refreshes textViewBleName through the 0x1900 mask.
     */
    private boolean onChangeBleName(android.databinding.ObservableField<java.lang.String> BleName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 9 (0x200), which refreshes buttonLongPress through the 0x1a00 mask.
     */
    private boolean onChangeBleLongPress(android.databinding.ObservableField<java.lang.Boolean> BleLongPress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 10 (0x400), which refreshes textViewBatteryLevel through the 0x1c00 mask.
     */
    private boolean onChangeBleBattery(android.databinding.ObservableField<java.lang.Integer> BleBattery, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Does all reads first, then all view writes. Each read block and each write block uses the
     * same mask, so a view is touched only when its field, the model or the full-refresh bit is
     * dirty.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them in one locked step. A notice that arrives while the
        // views are being written sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bleAddressJavaLangStringGet = null;
        // mBle is read once, so every block below works on the same model even if setBle runs
        // meanwhile.
        uk.drameza.panicbuttonpro.wearables.ble.BleViewModel ble = mBle;
        java.lang.String bleNameJavaLangStringGet = null;
        android.databinding.ObservableField<java.lang.Boolean> bleStealthMode = null;
        boolean bleStealthModeJavaLangBooleanGet = false;
        android.databinding.ObservableField<java.lang.Boolean> bleNormalMode = null;
        android.databinding.ObservableField<java.lang.String> bleName = null;
        android.databinding.ObservableField<java.lang.Boolean> bleShortPress = null;
        android.databinding.ObservableField<java.lang.Boolean> bleFallDetection = null;
        boolean bleFallDetectionJavaLangBooleanGet = false;
        boolean bleNoSoundJavaLangBooleanGet = false;
        boolean bleLongPressJavaLangBooleanGet = false;
        boolean bleNoLightJavaLangBooleanGet = false;
        java.lang.Integer bleBatteryJavaLangIntegerGet = null;
        boolean bleNormalModeJavaLangBooleanGet = false;
        boolean bleShortPressJavaLangBooleanGet = false;
        boolean bleAutoConnectJavaLangBooleanGet = false;
        android.databinding.ObservableField<java.lang.Boolean> bleNoSound = null;
        java.lang.String bleBatteryJavaLangStringValueOfBleBatteryJavaLangIntegerGet = null;
        android.databinding.ObservableField<java.lang.String> bleAddress = null;
        android.databinding.ObservableField<java.lang.Boolean> bleLongPress = null;
        android.databinding.ObservableField<java.lang.Boolean> bleAutoConnect = null;
        android.databinding.ObservableField<java.lang.Boolean> bleNoLight = null;
        android.databinding.ObservableField<java.lang.Integer> bleBattery = null;

        // 0x1fff covers bits 0 to 12, so any pending bit enters the read phase.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Runs when bit 0, bit 11 or bit 12 is set: 0x1801 = 0x1000 | 0x800 | 0x1. The other
            // read blocks follow the same shape with their own field bit.
            if ((dirtyFlags & 0x1801L) != 0) {
                    if (ble != null) {
                        // read ble.stealthMode
                        bleStealthMode = ble.getStealthMode();
                    }
                    // Runs even when the field is null. A field that is gone, or a model that was
                    // replaced, then stops being observed under id 0, and a new field object takes
                    // over that id.
                    updateRegistration(0, bleStealthMode);


                    // safeUnbox turns a null Boolean into false, so a field holding null leaves
                    // the radio button unchecked.
                    if (bleStealthMode != null) {
                        // read ble.stealthMode.get()
                        bleStealthModeJavaLangBooleanGet = android.databinding.ViewDataBinding.safeUnbox(bleStealthMode.get());
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                    if (ble != null) {
                        // read ble.autoConnect
                        bleAutoConnect = ble.getAutoConnect();
                    }
                    updateRegistration(1, bleAutoConnect);


                    if (bleAutoConnect != null) {
                        // read ble.autoConnect.get()
                        bleAutoConnectJavaLangBooleanGet = android.databinding.ViewDataBinding.safeUnbox(bleAutoConnect.get());
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                    if (ble != null) {
                        // read ble.normalMode
                        bleNormalMode = ble.getNormalMode();
                    }
                    updateRegistration(2, bleNormalMode);


                    if (bleNormalMode != null) {
                        // read ble.normalMode.get()
                        bleNormalModeJavaLangBooleanGet = android.databinding.ViewDataBinding.safeUnbox(bleNormalMode.get());
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                    if (ble != null) {
                        // read ble.shortPress
                        bleShortPress = ble.getShortPress();
                    }
                    updateRegistration(3, bleShortPress);


                    if (bleShortPress != null) {
                        // read ble.shortPress.get()
                        bleShortPressJavaLangBooleanGet = android.databinding.ViewDataBinding.safeUnbox(bleShortPress.get());
                    }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                    if (ble != null) {
                        // read ble.noLight
                        bleNoLight = ble.getNoLight();
                    }
                    updateRegistration(4, bleNoLight);


                    if (bleNoLight != null) {
                        // read ble.noLight.get()
                        bleNoLightJavaLangBooleanGet = android.databinding.ViewDataBinding.safeUnbox(bleNoLight.get());
                    }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                    if (ble != null) {
                        // read ble.address
                        bleAddress = ble.getAddress();
                    }
                    updateRegistration(5, bleAddress);


                    // Text values are passed on unchanged, so a null address reaches setText as
                    // null.
                    if (bleAddress != null) {
                        // read ble.address.get()
                        bleAddressJavaLangStringGet = bleAddress.get();
                    }
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                    if (ble != null) {
                        // read ble.fallDetection
                        bleFallDetection = ble.getFallDetection();
                    }
                    updateRegistration(6, bleFallDetection);


                    if (bleFallDetection != null) {
                        // read ble.fallDetection.get()
                        bleFallDetectionJavaLangBooleanGet = android.databinding.ViewDataBinding.safeUnbox(bleFallDetection.get());
                    }
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                    if (ble != null) {
                        // read ble.noSound
                        bleNoSound = ble.getNoSound();
                    }
                    updateRegistration(7, bleNoSound);


                    if (bleNoSound != null) {
                        // read ble.noSound.get()
                        bleNoSoundJavaLangBooleanGet = android.databinding.ViewDataBinding.safeUnbox(bleNoSound.get());
                    }
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                    if (ble != null) {
                        // read ble.name
                        bleName = ble.getName();
                    }
                    updateRegistration(8, bleName);


                    if (bleName != null) {
                        // read ble.name.get()
                        bleNameJavaLangStringGet = bleName.get();
                    }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                    if (ble != null) {
                        // read ble.longPress
                        bleLongPress = ble.getLongPress();
                    }
                    updateRegistration(9, bleLongPress);


                    if (bleLongPress != null) {
                        // read ble.longPress.get()
                        bleLongPressJavaLangBooleanGet = android.databinding.ViewDataBinding.safeUnbox(bleLongPress.get());
                    }
            }
            // This is the only numeric field. Its view is display-only, with no inverse listener.
            if ((dirtyFlags & 0x1c00L) != 0) {
                    if (ble != null) {
                        // read ble.battery
                        bleBattery = ble.getBattery();
                    }
                    updateRegistration(10, bleBattery);


                    // safeUnbox maps a null Integer to 0 before String.valueOf. A value of 57
                    // gives "57", and no model, a null field or a null value gives "0".
                    if (bleBattery != null) {
                        // read ble.battery.get()
                        bleBatteryJavaLangIntegerGet = bleBattery.get();
                    }


                    // read String.valueOf(safeUnbox(ble.battery.get()))
                    bleBatteryJavaLangStringValueOfBleBatteryJavaLangIntegerGet = java.lang.String.valueOf(android.databinding.ViewDataBinding.safeUnbox(bleBatteryJavaLangIntegerGet));
            }
        }
        // A bit-11-only pass (0x800) also matches here, because every mask includes 0x1800.
        if ((dirtyFlags & 0x1802L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.buttonAutoConnect, bleAutoConnectJavaLangBooleanGet);
        }
        // Listeners are attached only on a full refresh (bit 12), that is, on the first bind and
        // on each invalidateAll. Each switch or radio button gets no plain change listener, only
        // its inverse listener.
        if ((dirtyFlags & 0x1000L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.buttonAutoConnect, (android.widget.CompoundButton.OnCheckedChangeListener)null, buttonAutoConnectandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.buttonFallDetection, (android.widget.CompoundButton.OnCheckedChangeListener)null, buttonFallDetectionandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.buttonLongPress, (android.widget.CompoundButton.OnCheckedChangeListener)null, buttonLongPressandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.buttonShortPress, (android.widget.CompoundButton.OnCheckedChangeListener)null, buttonShortPressandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.buttonStealthTypeAll, (android.widget.CompoundButton.OnCheckedChangeListener)null, buttonStealthTypeAllandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.buttonStealthTypeBlind, (android.widget.CompoundButton.OnCheckedChangeListener)null, buttonStealthTypeBlindandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.buttonStealthTypeMute, (android.widget.CompoundButton.OnCheckedChangeListener)null, buttonStealthTypeMuteandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.buttonStealthTypeNormal, (android.widget.CompoundButton.OnCheckedChangeListener)null, buttonStealthTypeNormalandroidCheckedAttrChanged);
            // Only the inverse listener is supplied; the null arguments leave the before-change,
            // on-change and after-change callbacks unset.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textViewBleAddress, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textViewBleAddressandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textViewBleName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textViewBleNameandroidTextAttrChanged);
        }
        // Uses the value read under mask 0x1840. When bit 6, 11 or 12 is set, false stands for a
        // missing model or field.
        if ((dirtyFlags & 0x1840L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.buttonFallDetection, bleFallDetectionJavaLangBooleanGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.buttonLongPress, bleLongPressJavaLangBooleanGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.buttonShortPress, bleShortPressJavaLangBooleanGet);
        }
        // Each stealth radio button is set from its own field, so the model decides which buttons
        // appear checked.
        if ((dirtyFlags & 0x1801L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.buttonStealthTypeAll, bleStealthModeJavaLangBooleanGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.buttonStealthTypeBlind, bleNoLightJavaLangBooleanGet);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.buttonStealthTypeMute, bleNoSoundJavaLangBooleanGet);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.buttonStealthTypeNormal, bleNormalModeJavaLangBooleanGet);
        }
        // Bit 10, bit 11 or bit 12 is enough to update the battery text.
        if ((dirtyFlags & 0x1c00L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBatteryLevel, bleBatteryJavaLangStringValueOfBleBatteryJavaLangIntegerGet);
        }
        // setText leaves the view alone when the text is unchanged. Writing back the address the
        // user just typed therefore does not restart the watcher loop.
        if ((dirtyFlags & 0x1820L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBleAddress, bleAddressJavaLangStringGet);
        }
        // Same as for the address: the watcher copies the text into ble.name, the field notice
        // schedules this write, and the write finds the text unchanged.
        if ((dirtyFlags & 0x1900L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBleName, bleNameJavaLangStringGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ble.stealthMode
        flag 1 (0x2L): ble.autoConnect
        flag 2 (0x4L): ble.normalMode
        flag 3 (0x8L): ble.shortPress
        flag 4 (0x10L): ble.noLight
        flag 5 (0x20L): ble.address
        flag 6 (0x40L): ble.fallDetection
        flag 7 (0x80L): ble.noSound
        flag 8 (0x100L): ble.name
        flag 9 (0x200L): ble.longPress
        flag 10 (0x400L): ble.battery
        flag 11 (0x800L): ble
        flag 12 (0x1000L): null
    flag mapping end*/
}
