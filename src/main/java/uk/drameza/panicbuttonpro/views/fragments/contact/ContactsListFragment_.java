/*
 * Adds the lifecycle wiring described by ContactsListFragment's annotations. During onCreate it
 * registers itself for view notifications, creates the dialog factory, presenter and tools for the
 * host activity, calls afterInject and enables the options menu. onViewCreated then fires
 * onViewChanged, which looks up the list, empty image and country picker and attaches the
 * add-button click and row long-press handlers. Menu items and the contact picker's activity
 * result are routed to the matching methods, and view fields are cleared in onDestroyView.
 */
package uk.drameza.panicbuttonpro.views.fragments.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.hbb20.CountryCodePicker;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.ContactsPresenterImpl_;
import uk.drameza.panicbuttonpro.util.CommonTools_;
import uk.drameza.panicbuttonpro.views.dialogs.QuestionDialogFactory_;

public final class ContactsListFragment_ extends ContactsListFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ContactsListFragment_.FragmentBuilder_ builder() {
        return new ContactsListFragment_.FragmentBuilder_();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so registerOnViewChangedListener in init_
        // registers on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the contacts layout only when the base class supplies no view; attachToRoot is
        // false because the fragment manager adds the view.
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.com_recognos_rpb_contacts_activity_content, container, false);
        }

        return this.contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Drops references into the destroyed hierarchy; onViewChanged finds the views again for
        // the next view.
        this.contentView_ = null;
        this.contactsListView = null;
        this.emptyImageView = null;
        this.ccp = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each bean is a new instance built for the activity, which is available because onCreate
        // follows onAttach.
        this.questionDialogFactory = QuestionDialogFactory_.getInstance_(this.getActivity());
        this.presenter = ContactsPresenterImpl_.getInstance_(this.getActivity());
        this.tools = CommonTools_.getInstance_(this.getActivity());
        // Must follow the presenter assignment, since afterInject hands this fragment to the
        // presenter.
        this.afterInject();
        this.setHasOptionsMenu(true);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ was set in onCreateView, so the lookups in onViewChanged can find the
        // views.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Yields null when no view exists, which the null checks in onViewChanged allow for.
        return this.contentView_ == null?null:(T)this.contentView_.findViewById(id);
    }

    /**
     * Views are looked up before onAfterViews runs, because it uses contactsListView and
     * emptyImageView.
     */
    public void onViewChanged(HasViews hasViews) {
        this.contactsListView = (ListView)hasViews.internalFindViewById(android.R.id.list);
        this.emptyImageView = (ImageView)hasViews.internalFindViewById(R.id.image_view_empty);
        this.ccp = (CountryCodePicker)hasViews.internalFindViewById(R.id.select_country_code);
        // The add button is only needed for its click handler, so it is not kept in a field.
        View view_buttonAddContact = hasViews.internalFindViewById(R.id.button_add_contact);
        if(view_buttonAddContact != null) {
            view_buttonAddContact.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ContactsListFragment_.this.onAddContactSelected();
                }
            });
        }

        if(this.contactsListView != null) {
            this.contactsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    ContactsListFragment_.this.onPersonListLongClicked(position);
                    // Returning true consumes the long press, so no ordinary item click follows
                    // it.
                    return true;
                }
            });
        }

        this.onAfterViews();
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_contacts, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not handled here go to the base class, which returns false when it does not handle
        // them either.
        switch(item.getItemId()) {
        case R.id.menu_option_help:
            this.onHelpSelected();
            return true;
        case R.id.menu_option_profile:
            this.onProfileOptionSelected();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request code, the value of CONTACT_PICKER_RESULT, is passed on to
        // onResult; other codes stop at the base class.
        switch(requestCode) {
        case 1002:
            this.onResult(resultCode, data);
        default:
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<ContactsListFragment_.FragmentBuilder_, ContactsListFragment> {
        public FragmentBuilder_() {
        }

        public ContactsListFragment build() {
            ContactsListFragment_ fragment_ = new ContactsListFragment_();
            // The builder's arguments are set before the fragment is returned, typed as
            // ContactsListFragment.
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
