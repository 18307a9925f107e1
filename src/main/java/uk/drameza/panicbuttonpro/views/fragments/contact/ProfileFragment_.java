/*
 * Subclass of the profile fragment that carries out what its annotations ask for: it injects the
 * repository and the inherited beans, inflates the layout through data binding, looks up the
 * views, connects the save button and hands the binding to the parent. onCreate injects the beans
 * and runs the after-inject hooks. onViewCreated then notifies onViewChanged, which binds the
 * fields and calls onAfterViews. onDestroyView unbinds the data binding and clears every view
 * reference. builder() returns a builder whose build() creates this subclass with the given
 * arguments.
 */
package uk.drameza.panicbuttonpro.views.fragments.contact;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.databinding.ProfileFragmentBinding;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.ContactsPresenterImpl_;
import uk.drameza.panicbuttonpro.repository.ProfileRepositoryImpl_;
import uk.drameza.panicbuttonpro.views.dialogs.QuestionDialogFactory_;

public final class ProfileFragment_
    extends ProfileFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * The binding made when this class inflates the layout itself; it stays null if the superclass
     * supplied the view.
     */
    private ViewDataBinding viewDataBinding_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier during init_ attaches this fragment to it; the previous
        // notifier is put back afterwards so later objects are not attached here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null when there is no view, before onCreateView or after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflating through DataBindingUtil returns a binding object as well as the view; its
            // root becomes the fragment's view, and the binding is later cast to the profile
            // binding type.
            viewDataBinding_ = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.profile_fragment, container, false);
            contentView_ = viewDataBinding_.getRoot();
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Unbinding releases the binding's hold on the old views before the reference is dropped.
        viewDataBinding_.unbind();
        viewDataBinding_ = null;
        editTextFirstName = null;
        editTextLastName = null;
        editTextAddress = null;
        profileFragmentScrollView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // All beans, including the repository that onAfterViews later reads from, are assigned
        // before the after-inject hooks run.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        questionDialogFactory = QuestionDialogFactory_.getInstance_(getActivity());
        presenter = ContactsPresenterImpl_.getInstance_(getActivity());
        profileRepository = ProfileRepositoryImpl_.getInstance_(getActivity());
        afterInject();
        onAfterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfileFragment_.FragmentBuilder_ builder() {
        return new ProfileFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        editTextFirstName = ((EditText) hasViews.internalFindViewById(R.id.edit_text_first_name));
        editTextLastName = ((EditText) hasViews.internalFindViewById(R.id.edit_text_last_name));
        editTextAddress = ((EditText) hasViews.internalFindViewById(R.id.edit_text_address));
        // This is the scroll view that scrollProfileToBottom copies into a local before posting
        // its delayed scroll.
        profileFragmentScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.profileFragmentScrollView));
        View view_button_save = hasViews.internalFindViewById(R.id.button_save);
        if (view_button_save!= null) {
            view_button_save.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProfileFragment_.this.onSaveClick();
                }

            }
            );
        }
        // The binding must be set before onAfterViews, which hands it the loaded profile.
        binding = ((ProfileFragmentBinding) viewDataBinding_);
        onAfterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ProfileFragment_.FragmentBuilder_, ProfileFragment>
    {


        @Override
        public ProfileFragment build() {
            // build returns this subclass so that injection, binding and view wiring happen for
            // the new fragment.
            ProfileFragment_ fragment_ = new ProfileFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
