/*
 * Base fragment for the contacts screens, holding the ContactsView callbacks they share. It takes
 * the host activity as its navigation listener, links the presenter to itself after injection and
 * forwards onResume to it. Errors and messages appear as toasts, an upgrade request opens the
 * upgrade dialog and an empty profile opens the profile screen. The loaded-data and pick-contact
 * callbacks do nothing here and are left for subclasses to override.
 */
package uk.drameza.panicbuttonpro.views.fragments.contact;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

import uk.drameza.panicbuttonpro.mvp.presenter.ContactsPresenter;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.ContactsPresenterImpl;
import uk.drameza.panicbuttonpro.mvp.view.ContactsView;
import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.views.dialogs.QuestionDialogFactory;

@EFragment
public abstract class ContactsFragment extends Fragment implements ContactsView {

    protected ContactsFragmentListener contactsFragmentListener;

    @Bean(ContactsPresenterImpl.class)
    protected ContactsPresenter presenter;

    @Bean
    protected QuestionDialogFactory questionDialogFactory;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ContactsFragmentListener; otherwise attaching fails
            // with a ClassCastException that names that activity.
            contactsFragmentListener = (ContactsFragmentListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement ContactsFragmentListener");
        }
    }

    @AfterInject
    protected void afterInject() {
        // Gives the presenter its view before onResume calls into it.
        presenter.setView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onContactDataLoaded(List<ContactData> contactsData) {
        /* No-op */
    }

    @Override
    public void onPickContact() {
        /* No-op */
    }

    @Override
    public void onError(int resMessage) {
        // Errors given as a resource id show briefly, while the String overload below shows for
        // longer.
        Toast.makeText(getActivity(), getString(resMessage), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpgradeRequired() {
        questionDialogFactory.getUpgradeDialog().show();
    }

    @Override
    public void onEmptyProfile() {
        // Always names the list screen as the caller, whichever subclass received the callback.
        contactsFragmentListener.loadProfileFragment(ContactsListFragment.TAG);
    }

    @Override
    public void onMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
