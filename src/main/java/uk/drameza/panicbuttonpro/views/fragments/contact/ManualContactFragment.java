/*
 * Lets the user add one contact by hand, either an email address or a phone number entered with a
 * country-code picker. A checked-change toggle decides which input is shown and which branch
 * onValidationSucceeded takes. The add button only starts Saripaar validation, and its listener
 * callbacks on this fragment then either save the contact or show the errors. The validator is
 * built right after injection so it exists before any click, while the picker is set up once the
 * views are bound. A successful save through the inherited presenter closes the screen by acting
 * as a back press.
 */
package uk.drameza.panicbuttonpro.views.fragments.contact;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hbb20.CountryCodePicker;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.util.CommonTools;

@EFragment(R.layout.com_recognos_rpb_manual_contact_fragment)
public class ManualContactFragment extends ContactsFragment implements Validator.ValidationListener  {

    public final static String TAG = "ManualContactFragment";

    @Bean(CommonTools.class)
    protected CommonTools tools;

    @ViewById(R.id.select_country_code)
    protected CountryCodePicker countryCodePicker;

    @Email()
    @ViewById(R.id.edit_text_email)
    protected EditText editTextEmail;

    /**
     * Saripaar requires 4 to 15 characters here; the picker reads this same field as its carrier
     * number, so the limit applies to what is typed without the country prefix.
     */
    @Length(min = 4, max = 15)
    @ViewById(R.id.edit_text_phone_number)
    protected EditText editTextPhone;

    @ViewById(R.id.layout_phone_with_prefix)
    protected LinearLayout phoneWithPrefixLayout;

    /**
     * Mirrors the choose-email control; starting at true means the email branch is used until the
     * control reports unchecked.
     */
    private boolean isEmail = true;

    protected Validator validator;


    @Override
    public void onStart() {
        super.onStart();
        contactsFragmentListener.setToolbarTitle(getString(R.string.add_manually));
    }

    @AfterInject
    protected void onAfterInject(){
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @AfterViews
    protected void afterViews(){
        // Registering the phone field lets getFullNumberWithPlus later join it to the chosen
        // prefix; the SIM's country code becomes the picker default, and resetToDefaultCountry
        // makes that default the current selection.
        countryCodePicker.registerCarrierNumberEditText(editTextPhone);
        String countryISOCode = tools.getSimCountryCode();
        countryCodePicker.setDefaultCountryUsingNameCode(countryISOCode);
        countryCodePicker.resetToDefaultCountry();
    }

    @CheckedChange(R.id.choose_email)
    protected void onEmailClicked(CompoundButton checkBox, boolean isEmail){
        // Shows only the input for the chosen kind, so the visible field matches the branch used
        // when saving.
        if (isEmail) {
            this.isEmail  = true;
            phoneWithPrefixLayout.setVisibility(View.GONE);
            editTextEmail.setVisibility(View.VISIBLE);
        } else {
            this.isEmail = false;
            phoneWithPrefixLayout.setVisibility(View.VISIBLE);
            editTextEmail.setVisibility(View.GONE);
        }
    }

    @Click(R.id.button_add)
    protected void onAddClick(){
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {

        if (isEmail) { // email
            String email = editTextEmail.getText().toString();
            Log.d(TAG, "Saving email address " + email);
            // The screen closes only when the presenter reports the save worked; otherwise the
            // user stays on the form.
            if (presenter.saveContactData(email)) {
                getActivity().onBackPressed();
            }
        } else { // phone
            // The full number joins the selected prefix to the registered field, e.g. +44 and
            // 7700900123 give +447700900123, and is then normalised to E.164 using the selected
            // country's name code.
            String phone =  countryCodePicker.getFullNumberWithPlus();
            String e164PhoneNumber = tools.formatToE164Number(phone, countryCodePicker.getSelectedCountryNameCode());
            Log.d(TAG, "Saving phone number " + e164PhoneNumber);
            if (presenter.saveContactData(e164PhoneNumber)) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error goes to its own view: edit texts show it inline, and any other view falls
        // back to a long toast.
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


}
