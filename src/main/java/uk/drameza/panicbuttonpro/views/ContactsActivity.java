package uk.drameza.panicbuttonpro.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.views.fragments.contact.ContactsFragmentListener;
import uk.drameza.panicbuttonpro.views.fragments.contact.ContactsListFragment;
import uk.drameza.panicbuttonpro.views.fragments.contact.ContactsListFragment_;
import uk.drameza.panicbuttonpro.views.fragments.contact.ManualContactFragment;
import uk.drameza.panicbuttonpro.views.fragments.contact.ManualContactFragment_;
import uk.drameza.panicbuttonpro.views.fragments.contact.ProfileFragment;
import uk.drameza.panicbuttonpro.views.fragments.contact.ProfileFragment_;

/**
 * Hosts the contact list, the manual entry form and the profile form. The "fragment" extra picks
 * the first screen; without it the list shows.
 */
@EActivity(R.layout.com_recognos_rpb_contacts_activity)
public class ContactsActivity extends AppCompatActivity implements ContactsFragmentListener {

    public static final String TAG = ContactsActivity.class.getSimpleName();

    @ViewById(R.id.general_toolbar)
    protected Toolbar toolbar;

    @Extra
    protected String fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment();
    }

    @AfterViews
    protected void onAfterViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected void onBackClicked() {
        onBackPressed();
    }

    /**
     * "ProfileFragment" opens the profile on its own, so back (or saving) closes the screen. Null
     * or any other name shows the list.
     */
    private void loadFragment() {
        if ("ProfileFragment".equals(fragment)) {
            loadProfileFragment(null);
        } else {
            loadContactsListFragment();
        }
    }

    /**
     * The app keeps no user account, so no user is signed in.
     */
    @Override
    public boolean isAuthenticatedUser() {
        return false;
    }

    @Override
    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void loadContactsListFragment() {
        showFragment(ContactsListFragment_.builder().build(), ContactsListFragment.TAG, null);
    }

    @Override
    public void loadProfileFragment(@Nullable String caller) {
        showFragment(ProfileFragment_.builder().build(), ProfileFragment.TAG, caller);
    }

    @Override
    public void loadManualContactFragment(@Nullable String caller) {
        showFragment(ManualContactFragment_.builder().build(), ManualContactFragment.TAG, caller);
    }

    /**
     * With a caller the replaced screen goes on the back stack under the caller's TAG, so back
     * returns to it.
     */
    private void showFragment(Fragment screen, String tag, @Nullable String caller) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, screen, tag);
        if (caller != null) {
            fragmentTransaction.addToBackStack(caller);
        }
        fragmentTransaction.commit();
    }
}
