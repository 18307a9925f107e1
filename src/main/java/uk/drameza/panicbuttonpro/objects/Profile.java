/*
 * A user profile whose first name, last name and address are Android data-binding observable
 * fields, so bound views follow changes to them. It counts as empty when both names are empty,
 * whatever the address holds. getFullName builds a display name from whichever names are set.
 */
package uk.drameza.panicbuttonpro.objects;

import android.databinding.ObservableField;
import android.text.TextUtils;

public class Profile {
    /**
     * Each field starts as an empty observable, so get returns null until a value is set.
     */
    public ObservableField<String> firstName = new ObservableField<>();
    public ObservableField<String> lastName = new ObservableField<>();
    public ObservableField<String> address = new ObservableField<>();

    public void setFirstName(ObservableField<String> firstName) {
        this.firstName = firstName;
    }

    public ObservableField<String> getFirstName() {
        return firstName;
    }

    public void setLastName(ObservableField<String> lastName) {
        this.lastName = lastName;
    }

    public ObservableField<String> getLastName() {
        return lastName;
    }

    public ObservableField<String> getAddress() {
        return address;
    }

    public void setAddress(ObservableField<String> address) {
        this.address = address;
    }

    /**
     * firstName and lastName must be non-null here because get is called on them directly; a null
     * value inside either field counts as empty.
     */
    public boolean isEmpty(){
        return (TextUtils.isEmpty(firstName.get()) &&
                TextUtils.isEmpty(lastName.get())
                );
    }

    /**
     * Returns "" when both names are empty. Otherwise it joins the names that are set with one
     * space, so "Ann" and "Lee" give "Ann Lee", and "Ann" alone gives "Ann".
     */
    public String getFullName(){
        // A null field is handled like an empty one, so a null firstName with lastName "Lee" gives
        // "Lee".
        return (firstName != null && !TextUtils.isEmpty(firstName.get()) ||
                lastName != null && !TextUtils.isEmpty(lastName.get())) ?
                (firstName == null || TextUtils.isEmpty(firstName.get()) ? lastName.get()
                        : lastName == null || TextUtils.isEmpty(lastName.get()) ? firstName.get()
                        : firstName.get() + " " + lastName.get()) : "";
    }

    @Override
    public String toString() {
        return "Profile{" +
                "firstName='" + firstName.get() + '\'' +
                ", lastName='" + lastName.get() + '\'' +
                ", address='" + address.get() + '\'' +
                '}';
    }
}
