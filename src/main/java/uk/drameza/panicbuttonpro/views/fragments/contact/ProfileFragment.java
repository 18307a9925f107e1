/*
 * Shows and edits the user's own profile, first name, last name and address, held in a Profile
 * object through data binding. Once the views exist, the profile is read from the repository and
 * handed to the binding. Each text field also gets a focus listener that scrolls the form down.
 * The save button runs Saripaar validation: on success the profile held by the binding is written
 * back to the repository, a toast confirms it and the screen closes as if back were pressed. On
 * failure each error is shown on its field or as a toast.
 */
package uk.drameza.panicbuttonpro.views.fragments.contact;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.BindingObject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.DataBound;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.databinding.ProfileFragmentBinding;
import uk.drameza.panicbuttonpro.objects.Profile;
import uk.drameza.panicbuttonpro.repository.ProfileRepository;
import uk.drameza.panicbuttonpro.repository.ProfileRepositoryImpl;

@DataBound
@EFragment(R.layout.profile_fragment)
public class ProfileFragment extends ContactsFragment implements Validator.ValidationListener {

    public static final String TAG = "ProfileFragment";

    /**
     * Assigned from the inflated binding just before onAfterViews runs, so it can be used there
     * and in the save callback but not earlier.
     */
    @BindingObject
    ProfileFragmentBinding binding;

    @Bean(ProfileRepositoryImpl.class)
    protected ProfileRepository profileRepository;

    /**
     * Saripaar rejects more than 30 characters here; the address field carries no rule, so it
     * never fails validation.
     */
    @Length(max = 30)
    @ViewById(R.id.edit_text_first_name)
    protected EditText editTextFirstName;

    @Length(max = 30)
    @ViewById(R.id.edit_text_last_name)
    protected EditText editTextLastName;

    @ViewById(R.id.edit_text_address)
    protected EditText editTextAddress;

    @ViewById(R.id.profileFragmentScrollView)
    protected ScrollView profileFragmentScrollView;

    /**
     * The instance read from the repository; the binding receives this same object.
     */
    private Profile profile;

    private Validator validator;

    /**
     * The validator scans this fragment's annotated fields and reports back through the two
     * listener methods below.
     */
    @AfterInject
    protected void onAfterInject(){
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        contactsFragmentListener.setToolbarTitle(getString(R.string.activity_profile_title));
    }

    @AfterViews
    public void onAfterViews(){
        // Loading happens here rather than at injection because the binding the profile is passed
        // to exists only once the views are bound.
        profile = profileRepository.get();
        Log.d(TAG, "Profile loaded: " + profile.toString());
        binding.setProfile(profile);
        setKeyboardListeners();
    }

    @Click(R.id.button_save)
    protected void onSaveClick(){
       validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        Log.d(TAG, "Profile from binding:" + binding.getProfile());
        // Saves the profile currently held by the binding, which is the one set in onAfterViews
        // unless the binding was given another.
        profileRepository.save(binding.getProfile());
        Toast.makeText(getActivity(), getString(R.string.profile_information_saved), Toast.LENGTH_LONG).show();
        getActivity().onBackPressed();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        showFieldsError(errors);
    }

    /**
     * Edit texts show their error inline, and any other view falls back to a long toast.
     */
    protected void showFieldsError(List<ValidationError> errors){
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());
            // Display error messages ;)
            if (view instanceof EditText) {
                EditText v = (EditText)view;
                v.setError(message);
            } else {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setKeyboardListeners() {
        // All three fields follow the same rule: gaining focus schedules a scroll, and losing
        // focus does nothing.
        editTextFirstName.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    scrollProfileToBottom();
                }
            });
        editTextLastName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scrollProfileToBottom();
            }
        });
        editTextAddress.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scrollProfileToBottom();
            }
        });

    }

    private void scrollProfileToBottom() {
        // The scroll view field is nulled when the view is destroyed, so the delayed scroll keeps
        // the view it was posted on.
        final ScrollView scrollView = profileFragmentScrollView;
        if (scrollView != null) {
            // After 200 ms the scroll view scrolls to a y equal to its own bottom edge within its
            // parent, e.g. a view spanning 0 to 1800 px scrolls to 1800, which the scroll view
            // clamps to its content range.
            scrollView.postDelayed(() -> scrollView.scrollTo(0, scrollView.getBottom()), 200);
        }
    }
}
