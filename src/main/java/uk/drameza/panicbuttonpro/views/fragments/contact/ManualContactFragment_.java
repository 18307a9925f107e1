/*
 * Subclass of the manual-contact fragment that carries out what its annotations ask for: it
 * injects the beans, inflates the layout, looks up the views and connects the add button and the
 * email toggle to the parent's handlers. During onCreate it injects the beans and runs the
 * after-inject hooks. Once the view exists, onViewCreated notifies onViewChanged, which binds the
 * fields and then runs afterViews. onDestroyView drops every view reference so the fragment keeps
 * none of the old tree. builder() returns a builder whose build() creates this subclass with the
 * given arguments.
 */
package uk.drameza.panicbuttonpro.views.fragments.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hbb20.CountryCodePicker;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.ContactsPresenterImpl_;
import uk.drameza.panicbuttonpro.util.CommonTools_;
import uk.drameza.panicbuttonpro.views.dialogs.QuestionDialogFactory_;

public final class ManualContactFragment_
    extends ManualContactFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Per-instance notifier; only listeners registered while it is installed are told when this
     * fragment's view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier before init_ makes registerOnViewChangedListener attach this
        // fragment to it; the previous notifier is put back afterwards so objects created later
        // are not attached here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView or after onDestroyView, so lookups made with no view
        // return null instead of failing.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is kept if there is one; otherwise the annotated layout is
        // inflated without attaching it to the container, as fragments require.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.com_recognos_rpb_manual_contact_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        countryCodePicker = null;
        editTextEmail = null;
        editTextPhone = null;
        phoneWithPrefixLayout = null;
    }

    /**
     * Beans are assigned before the after-inject hooks run, so both hooks can already use the
     * presenter, the dialog factory and the tools.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        questionDialogFactory = QuestionDialogFactory_.getInstance_(getActivity());
        presenter = ContactsPresenterImpl_.getInstance_(getActivity());
        tools = CommonTools_.getInstance_(getActivity());
        afterInject();
        onAfterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reaches onViewChanged on this fragment through the notifier it was registered with in
        // init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ManualContactFragment_.FragmentBuilder_ builder() {
        return new ManualContactFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        countryCodePicker = ((CountryCodePicker) hasViews.internalFindViewById(R.id.select_country_code));
        editTextEmail = ((EditText) hasViews.internalFindViewById(R.id.edit_text_email));
        editTextPhone = ((EditText) hasViews.internalFindViewById(R.id.edit_text_phone_number));
        phoneWithPrefixLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_phone_with_prefix));
        // The button and the toggle are only needed for their listeners, and each gets one only if
        // the layout contains it.
        View view_button_add = hasViews.internalFindViewById(R.id.button_add);
        CompoundButton view_choose_email = ((CompoundButton) hasViews.internalFindViewById(R.id.choose_email));
        if (view_button_add!= null) {
            view_button_add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ManualContactFragment_.this.onAddClick();
                }

            }
            );
        }
        if (view_choose_email!= null) {
            view_choose_email.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean isEmail) {
                    ManualContactFragment_.this.onEmailClicked(checkBox, isEmail);
                }

            }
            );
        }
        // Runs last because afterViews uses countryCodePicker and editTextPhone, which are
        // assigned just above.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ManualContactFragment_.FragmentBuilder_, ManualContactFragment>
    {


        @Override
        public ManualContactFragment build() {
            // build returns this subclass so that the injection and view wiring above happen for
            // the new fragment.
            ManualContactFragment_ fragment_ = new ManualContactFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
