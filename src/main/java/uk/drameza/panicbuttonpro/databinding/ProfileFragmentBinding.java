/*
 * Gives typed access to the views of the profile_fragment layout and to the bound Profile. The
 * static inflate and bind overloads create or attach an instance through DataBindingUtil, and use
 * the default binding component when none is given. The subclass's setProfile stores the profile
 * in mProfile, which getProfile reads back. The public view fields are set once in the constructor
 * and cannot be reassigned.
 */
package uk.drameza.panicbuttonpro.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cielyang.android.clearableedittext.ClearableEditText;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.objects.Profile;

public abstract class ProfileFragmentBinding extends android.databinding.ViewDataBinding  {

    /**
     * The profile currently shown by the layout. It is null until setProfile runs and is written
     * by the subclass's setProfile.
     */
    @Bindable
    protected Profile mProfile;

    @NonNull
    public final LinearLayout LinearLayoutDetails;
    @NonNull
    public final Button buttonSave;
    @NonNull
    public final ClearableEditText editTextAddress;
    @NonNull
    public final ClearableEditText editTextFirstName;
    @NonNull
    public final ClearableEditText editTextLastName;
    @NonNull
    public final ScrollView profileFragmentScrollView;

    /**
     * localFieldCount goes to the base binding as the number of observer slots; the subclass
     * passes 3, one slot per watched profile field. The view arguments arrive already resolved
     * from the inflated layout.
     */
    protected ProfileFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout LinearLayoutDetails
        , Button buttonSave
        , ClearableEditText editTextAddress
        , ClearableEditText editTextFirstName
        , ClearableEditText editTextLastName
        , ScrollView profileFragmentScrollView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.LinearLayoutDetails = LinearLayoutDetails;
        this.buttonSave = buttonSave;
        this.editTextAddress = editTextAddress;
        this.editTextFirstName = editTextFirstName;
        this.editTextLastName = editTextLastName;
        this.profileFragmentScrollView = profileFragmentScrollView;
    }
    /**
     * The implementation also marks the binding dirty and requests a rebind, so the views pick up
     * the new profile on the next binding pass.
     */
    public abstract void setProfile(@Nullable Profile profile);
    @Nullable
    public Profile getProfile() {
        return mProfile;
    }

    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ProfileFragmentBinding>inflate(inflater, R.layout.profile_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ProfileFragmentBinding>inflate(inflater, R.layout.profile_fragment, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from profile_fragment instead of inflating a new one.
     */
    public static ProfileFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ProfileFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ProfileFragmentBinding) bind(bindingComponent, view, R.layout.profile_fragment);
    }
}
