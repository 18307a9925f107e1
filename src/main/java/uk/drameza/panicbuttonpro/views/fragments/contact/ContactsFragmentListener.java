/*
 * Navigation and toolbar calls that the host activity provides to the contacts fragments; callers
 * pass their own tag, or null.
 */
package uk.drameza.panicbuttonpro.views.fragments.contact;

import android.support.annotation.Nullable;

public interface ContactsFragmentListener {

    boolean isAuthenticatedUser();

    void setToolbarTitle(String title);

    void loadContactsListFragment();

    void loadProfileFragment(@Nullable String caller);

    void loadManualContactFragment(@Nullable String caller);

}
