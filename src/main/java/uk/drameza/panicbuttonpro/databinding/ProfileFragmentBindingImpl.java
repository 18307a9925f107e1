/*
 * Keeps the three profile text fields in two-way sync with the Profile's observable first name,
 * last name and address. setProfile, invalidateAll and the field change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, re-reads
 * only the affected fields, re-registers their observers and writes the text into the edit texts.
 * The inverse listeners are attached on the first full binding and push edited text back into the
 * same observable fields. The methods that read or change mDirtyFlags lock on this.
 */
package uk.drameza.panicbuttonpro.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.drameza.panicbuttonpro.BR;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.objects.Profile;

public class ProfileFragmentBindingImpl extends ProfileFragmentBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array built by mapBindings. The scroll view, details
        // layout and save button go to slots 4 to 6, while slots 0 to 3 hold the root layout and
        // the three edit texts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profileFragmentScrollView, 4);
        sViewsWithIds.put(R.id.LinearLayoutDetails, 5);
        sViewsWithIds.put(R.id.button_save, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener editTextAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to profile.address
            String addressText = TextViewBindingAdapter.getTextString(editTextAddress);
            Profile profile = mProfile;
            if (profile != null) {
                ObservableField<String> profileAddress = profile.getAddress();
                if (profileAddress != null) {
                    profileAddress.set(addressText);
                }
            }
        }
    };
    /**
     * Same as the address listener, but writes into firstName. Edits are dropped while no profile
     * or no firstName field is present.
     */
    private InverseBindingListener editTextFirstNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to profile.firstName
            String firstNameText = TextViewBindingAdapter.getTextString(editTextFirstName);
            Profile profile = mProfile;
            if (profile != null) {
                ObservableField<String> profileFirstName = profile.getFirstName();
                if (profileFirstName != null) {
                    profileFirstName.set(firstNameText);
                }
            }
        }
    };
    /**
     * Same pattern for lastName, with the same null checks on the profile and its field.
     */
    private InverseBindingListener editTextLastNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to profile.lastName
            String lastNameText = TextViewBindingAdapter.getTextString(editTextLastName);
            Profile profile = mProfile;
            if (profile != null) {
                ObservableField<String> profileLastName = profile.getLastName();
                if (profileLastName != null) {
                    profileLastName.set(lastNameText);
                }
            }
        }
    };

    public ProfileFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses seven slots: the root at 0, the first name, last name and address edit texts at 1
        // to 3, and the id-mapped views at 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProfileFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observer slots: firstName is 0, lastName is 1 and address is 2,
        // matching updateRegistration and the onFieldChange switch.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[6]
            , (com.cielyang.android.clearableedittext.ClearableEditText) bindings[3]
            , (com.cielyang.android.clearableedittext.ClearableEditText) bindings[1]
            , (com.cielyang.android.clearableedittext.ClearableEditText) bindings[2]
            , (android.widget.ScrollView) bindings[4]
            );
        // Clears the tags of the views taken from the bindings array; setRootTag then marks the
        // root as belonging to this binding, which lets bind find it later.
        this.editTextAddress.setTag(null);
        this.editTextFirstName.setTag(null);
        this.editTextLastName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-refresh flag so the first executeBindings fills every field and attaches
        // the text watchers. This replaces the all-ones start value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x10 alone already matches every mask used in
                // executeBindings (0x19, 0x1a, 0x1c).
                mDirtyFlags = 0x10L;
        }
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the profile variable is handled. Any other id leaves the binding unchanged and
        // returns false.
        if (BR.profile == variableId) {
            setProfile((Profile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProfile(@Nullable Profile Profile) {
        // The profile is stored before flag 0x8 is set, so the next executeBindings reads the new
        // one. 0x8 is in all three field masks, so all three texts and registrations are
        // refreshed.
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.profile);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Unknown slots return false,
        // meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileFirstName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeProfileLastName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeProfileAddress((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileFirstName(android.databinding.ObservableField<java.lang.String> ProfileFirstName, int fieldId) {
        // Only a whole-value change (BR._all) marks firstName dirty with 0x1. Returning true tells
        // the base class to schedule a rebind, while any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileLastName(android.databinding.ObservableField<java.lang.String> ProfileLastName, int fieldId) {
        // Same rule for lastName, using flag 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileAddress(android.databinding.ObservableField<java.lang.String> ProfileAddress, int fieldId) {
        // Same rule for address, using flag 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A change that arrives during binding
            // then sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String profileLastNameGet = null;
        java.lang.String profileFirstNameGet = null;
        java.lang.String profileAddressGet = null;
        // Reads mProfile once, so every field in this pass comes from the same profile even if
        // setProfile runs in between.
        uk.drameza.panicbuttonpro.objects.Profile profile = mProfile;
        android.databinding.ObservableField<java.lang.String> profileFirstName = null;
        android.databinding.ObservableField<java.lang.String> profileLastName = null;
        android.databinding.ObservableField<java.lang.String> profileAddress = null;

        // 0x1f covers all five flags; if none is set, no field is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = 0x10 | 0x8 | 0x1, so first name is re-read after invalidateAll, a new
            // profile, or a firstName change. For example, dirtyFlags 0x2 skips this block and
            // only the last-name block runs.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (profile != null) {
                        // read profile.firstName
                        profileFirstName = profile.getFirstName();
                    }
                    // Runs even when the field is null. It points slot 0 at the current field, or
                    // at null when there is no profile or no field.
                    updateRegistration(0, profileFirstName);


                    if (profileFirstName != null) {
                        // read profile.firstName.get()
                        profileFirstNameGet = profileFirstName.get();
                    }
            }
            // 0x1a = 0x10 | 0x8 | 0x2: last name refreshes on a full refresh, a new profile, or a
            // lastName change.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (profile != null) {
                        // read profile.lastName
                        profileLastName = profile.getLastName();
                    }
                    updateRegistration(1, profileLastName);


                    if (profileLastName != null) {
                        // read profile.lastName.get()
                        profileLastNameGet = profileLastName.get();
                    }
            }
            // 0x1c = 0x10 | 0x8 | 0x4: address refreshes on a full refresh, a new profile, or an
            // address change.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (profile != null) {
                        // read profile.address
                        profileAddress = profile.getAddress();
                    }
                    updateRegistration(2, profileAddress);


                    if (profileAddress != null) {
                        // read profile.address.get()
                        profileAddressGet = profileAddress.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // With no profile or no address field, profileAddressGet stays null and the text is
            // set from null.
            TextViewBindingAdapter.setText(this.editTextAddress, profileAddressGet);
        }
        // The watchers are attached only on a full refresh. Ordinary field updates leave the
        // existing watchers in place and do not add more.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.editTextAddress, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editTextAddressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTextFirstName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editTextFirstNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTextLastName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editTextLastNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.editTextFirstName, profileFirstNameGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.editTextLastName, profileLastNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profile.firstName
        flag 1 (0x2L): profile.lastName
        flag 2 (0x4L): profile.address
        flag 3 (0x8L): profile
        flag 4 (0x10L): null
    flag mapping end*/
}
