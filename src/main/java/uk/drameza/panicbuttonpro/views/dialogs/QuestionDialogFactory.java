/*
 * Builds the app's pop-up dialogs. Each one is a QuestionDialog holding one text block and one or
 * two buttons created in code. The builders follow the same order: create the dialog, add the
 * message, build buttons whose click handlers run an action and then dismiss, add the buttons in
 * display order, and return the dialog without showing it. The dialog carries either the app name,
 * panic icon and black, or a service's own title, icon and colour. The injected Activity supplies
 * strings, drawables and resources and is the context for every view and launched intent, so it
 * must be set before any builder is called.
 */
package uk.drameza.panicbuttonpro.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.intents.IntentActions_;
import uk.drameza.panicbuttonpro.views.StoreActivity_;
import uk.drameza.panicbuttonpro.views.Transition;

/**
 * Fields marked for injection stay null unless filled from outside, as the generated subclass
 * QuestionDialogFactory_ does in its init_.
 */
@EBean
public class QuestionDialogFactory {

    private static final String TAG = "DialogFactory";

    /**
     * Called before navigating away from the feedback, upgrade and location-settings dialogs, but
     * not the update dialog.
     */
    @Bean protected Transition transition;

    /**
     * Must be an Activity: the generated factory leaves it null and only logs a warning for any
     * other Context, and every builder here dereferences it through getString.
     */
    @RootContext protected Activity context;

    @NonNull
    public Dialog getFeedbackDialog() {

        final QuestionDialog feedbackDialog = getQuestionDialog();
        feedbackDialog.addTextView(getString(R.string.feedback_text), Gravity.NO_GRAVITY);

        Button btn1 = getButton(R.string.button_yes_text);
        // Starts the transition first, then runs the feedback action, and only then closes the
        // dialog.
        btn1.setOnClickListener(view -> {
            transition.fade();
            IntentActions_.getInstance_(context).feedback();
            feedbackDialog.dismiss();
        });

        Button btn2 = getButton(R.string.button_cancel_text);
        // Cancel only closes the dialog; no action or callback runs.
        btn2.setOnClickListener(view -> feedbackDialog.dismiss());

        feedbackDialog.addButton(btn1);
        feedbackDialog.addButton(btn2);

        return feedbackDialog;
    }

    @NonNull
    public Dialog getUpgradeDialog() {

        final QuestionDialog upgradeDialog = getQuestionDialog();
        upgradeDialog.addTextView(getString(R.string.general_upgrade_text), Gravity.NO_GRAVITY);

        Button btn1 = getButton(R.string.button_upgrade_text);
        btn1.setOnClickListener(view -> {
            transition.fade();
            // The store screen is started from the host Activity before the dialog is dismissed.
            StoreActivity_.intent(context).start();
            upgradeDialog.dismiss();
        });

        Button btn2 = getButton(R.string.button_cancel_text);
        btn2.setOnClickListener(view -> upgradeDialog.dismiss());

        upgradeDialog.addButton(btn1);
        upgradeDialog.addButton(btn2);

        return upgradeDialog;
    }

    @NonNull
    public Dialog getNoLocationProviderDialog() {

        final QuestionDialog settingsDialog = getQuestionDialog();
        settingsDialog.addTextView(getString(R.string.no_location_provider), Gravity.NO_GRAVITY);

        Button btn1 = getButton(R.string.button_settings_text);
        btn1.setOnClickListener(view -> {
            transition.fade();
            // Opens the system location-source settings screen with the host Activity as the
            // starting context, so the user can enable a provider.
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            settingsDialog.dismiss();
        });

        Button btn2 = getButton(R.string.button_cancel_text);
        btn2.setOnClickListener(view -> settingsDialog.dismiss());

        settingsDialog.addButton(btn1);
        settingsDialog.addButton(btn2);

        return settingsDialog;
    }

    @NonNull
    public Dialog getUpdateAvailableDialog() {

        final QuestionDialog updateAvailableDialog = getQuestionDialog();
        updateAvailableDialog.addTextView(getString(R.string.general_new_version_available),
                Gravity.NO_GRAVITY);

        Button btn1 = getButton(R.string.button_update_text);
        // Unlike the other navigation buttons, this one goes to the Play Store without calling
        // transition.fade().
        btn1.setOnClickListener(view -> {
            IntentActions_.getInstance_(context).gotoPlayStore();
            updateAvailableDialog.dismiss();
        });

        Button btn2 = getButton(R.string.button_cancel_text);
        btn2.setOnClickListener(view -> updateAvailableDialog.dismiss());

        updateAvailableDialog.addButton(btn1);
        updateAvailableDialog.addButton(btn2);

        return updateAvailableDialog;
    }

    public Dialog getEmergencyDisclaimerDialog(final DialogListener listener) {

        final QuestionDialog alertDialog = getQuestionDialog();
        // Back and outside taps cannot close this dialog, so the user must press Accept or
        // Decline, and the listener hears either onConfirm or onDismiss.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.addTextView(getString(R.string.emergency_disclaimer_text), Gravity.NO_GRAVITY);

        Button btn1 = getButton(R.string.button_accept_text);
        btn1.setOnClickListener(view -> {
            // The listener runs before dismiss, so its callback executes while the dialog is still
            // showing; a null listener surfaces only on click, not when building.
            listener.onConfirm();
            alertDialog.dismiss();
        });

        Button btn2 = getButton(R.string.button_decline_text);
        btn2.setOnClickListener(view -> {
            listener.onDismiss();
            alertDialog.dismiss();
        });

        alertDialog.addButton(btn1);
        alertDialog.addButton(btn2);

        return alertDialog;
    }

    public Dialog getCountryCodeDialog(final CountryCodePicker countryCodePicker, final CountrySelectedListener listener) {

        final QuestionDialog alertDialog = getQuestionDialog();
        // As with the disclaimer, only the OK button closes this dialog, so closing always goes
        // through the listener.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.addTextView(getString(R.string.contacts_choose_country_prefix), Gravity.NO_GRAVITY);
        // Forces the picker visible in case it was hidden where it came from.
        countryCodePicker.setVisibility(View.VISIBLE);
        // A View can have only one parent, and adding one that already has a parent throws
        // IllegalStateException; detaching first moves the picker out of its current layout into
        // the dialog.
        if (countryCodePicker.getParent() != null) {
            ((ViewGroup)countryCodePicker.getParent()).removeView(countryCodePicker);
        }
        alertDialog.addView(countryCodePicker);

        Button btn = getButton(R.string.button_ok_text);
        btn.setOnClickListener(view -> {
            // Reports the picker's selected country name code as it stands when OK is tapped.
            listener.onSelected(countryCodePicker.getSelectedCountryNameCode());
            alertDialog.dismiss();
        });

        alertDialog.addButton(btn);

        return alertDialog;
    }

    public Dialog getLogoutDialog(final DialogListener listener) {

        final QuestionDialog alertDialog = getQuestionDialog();
        // Only Logout notifies the listener; Cancel just dismisses, so onDismiss is never called
        // from this dialog.
        alertDialog.addTextView(getString(R.string.user_text_logout_confirmation), Gravity.NO_GRAVITY);

        Button btn1 = getButton(R.string.button_logout_text);
        btn1.setOnClickListener(view -> {
            listener.onConfirm();
            alertDialog.dismiss();
        });

        Button btn2 = getButton(R.string.button_cancel_text);
        btn2.setOnClickListener(view -> alertDialog.dismiss());

        alertDialog.addButton(btn1);
        alertDialog.addButton(btn2);

        return alertDialog;
    }

    public Dialog getTwitterLogoutDialog(final DialogListener listener) {

        // Builds its own QuestionDialog instead of using getQuestionDialog, so it carries the
        // Twitter title, icon and colour and passes Gravity.BOTTOM.
        final int twitterColor = getResources().getColor(R.color.com_twitter_button_background_color);
        final QuestionDialog alertDialog = new QuestionDialog(context,
                getString(R.string.twitter_panic_title),
                getDrawable(R.drawable.twitter_icon),
                twitterColor, Gravity.BOTTOM);
        alertDialog.addTextView(getString(R.string.twitter_logout_text), Gravity.NO_GRAVITY);

        Button btn1 = getButton(R.string.button_logout_text);
        btn1.setOnClickListener(view -> {
            listener.onConfirm();
            alertDialog.dismiss();
        });

        Button btn2 = getButton(R.string.button_cancel_text);
        btn2.setOnClickListener(view -> alertDialog.dismiss());

        alertDialog.addButton(btn1);
        alertDialog.addButton(btn2);

        return alertDialog;
    }

    public Dialog getFacebookLogoutDialog(final DialogListener listener) {

        // Same shape as the Twitter dialog, with the Facebook title, icon and colour.
        final int fbColor = getResources().getColor(R.color.com_facebook_blue);
        final QuestionDialog alertDialog = new QuestionDialog(context,
                getString(R.string.facebook_panic_title),
                getDrawable(R.drawable.facebook_icon),
                fbColor, Gravity.BOTTOM);
        alertDialog.addTextView(getString(R.string.facebook_logout_text), Gravity.NO_GRAVITY);

        Button btn1 = getButton(R.string.button_logout_text);
        btn1.setOnClickListener(view -> {
            listener.onConfirm();
            alertDialog.dismiss();
        });

        Button btn2 = getButton(R.string.button_cancel_text);
        btn2.setOnClickListener(view -> alertDialog.dismiss());

        alertDialog.addButton(btn1);
        alertDialog.addButton(btn2);

        return alertDialog;
    }


    public Dialog getWhatsAppLogoutDialog(final DialogListener listener) {

        // Same shape again, with the WhatsApp title, icon and colour.
        final int whatsappColor = getResources().getColor(R.color.com_whatsapp_button_background_color);
        final QuestionDialog alertDialog = new QuestionDialog(context,
                getString(R.string.whatsapp_panic_title),
                getDrawable(R.drawable.whatsapp_icon),
                whatsappColor, Gravity.BOTTOM);
        alertDialog.addTextView(getString(R.string.whatsapp_logout_text), Gravity.NO_GRAVITY);

        Button btn1 = getButton(R.string.button_logout_text);
        btn1.setOnClickListener(view -> {
            listener.onConfirm();
            alertDialog.dismiss();
        });

        Button btn2 = getButton(R.string.button_cancel_text);
        btn2.setOnClickListener(view -> alertDialog.dismiss());

        alertDialog.addButton(btn1);
        alertDialog.addButton(btn2);

        return alertDialog;
    }

    /**
     * The gravity is used twice: once for the dialog itself and once for its text.
     */
    public Dialog getInfoDialog(String message, int gravity) {

        final QuestionDialog infoDialog = getQuestionDialog(gravity);
        infoDialog.addTextView(message, gravity);

        Button btn1 = getButton(R.string.button_ok_text);
        btn1.setOnClickListener(view -> infoDialog.dismiss());

        infoDialog.addButton(btn1);

        return infoDialog;
    }

    public Dialog getInfoDialog(String[] messages, int gravity) {

        final QuestionDialog infoDialog = getQuestionDialog(gravity);

        // Each message gets a trailing newline, so {"a","b"} becomes "a\nb\n", ending with an
        // empty line; an empty array yields an empty text.
        String text = "";

        for(String message: messages) {
            text += message + "\n";
        }
        infoDialog.addTextView(text, gravity);

        Button btn1 = getButton(R.string.button_ok_text);
        btn1.setOnClickListener(view -> infoDialog.dismiss());

        infoDialog.addButton(btn1);

        return infoDialog;
    }

    /**
     * Defaults to Gravity.NO_GRAVITY, which the dialog and its text both receive.
     */
    public Dialog getInfoDialog(String message) {

        return getInfoDialog(message, Gravity.NO_GRAVITY);
    }

    public Dialog getInfoDialog(String[] messages) {

        return getInfoDialog(messages, Gravity.NO_GRAVITY);
    }

    public Dialog getContactsPickerDialog(String message, int gravity) {
        final QuestionDialog infoDialog = getQuestionDialog(gravity);
        infoDialog.addTextView(message, gravity);

        Button btn1 = getButton(R.string.add_from_contacts);
        btn1.setOnClickListener(view -> {
            infoDialog.dismiss();
        });
        Button btn2 = getButton(R.string.add_manually);
        btn2.setOnClickListener(view -> {
            infoDialog.dismiss();
        });

        infoDialog.addButton(btn1);
        infoDialog.addButton(btn2);

        return infoDialog;
    }

    @NonNull
    private QuestionDialog getQuestionDialog() {
        return getQuestionDialog(Gravity.NO_GRAVITY);
    }

    @NonNull
    private QuestionDialog getQuestionDialog(int gravity) {

        Drawable icon = getDrawable(R.drawable.ic_panic_button);

        return new QuestionDialog(context,
                getString(R.string.app_name),
                icon,
                Color.BLACK, gravity);
    }

    private String getString(int id) {

        return context.getString(id);
    }

    private Drawable getDrawable(int id) {

        // ContextCompat chooses the drawable lookup suited to the running API level.
        return ContextCompat.getDrawable(context, id);
    }

    private Resources getResources() {
        return context.getResources();
    }

    private Button getButton(int stringRes) {

        final Button btn = new Button(context);

        // The string resource id doubles as the view id, so buttons within one dialog need
        // distinct labels to keep distinct ids.
        btn.setId(stringRes);
        btn.setText(getString(stringRes));
        // setTextSize(float) takes scaled pixels, so 14 means 14sp.
        btn.setTextSize(14);

        return btn;
    }

    private TextView getTextView(int stringRes, int gravity) {

        final TextView tv = new TextView(context);

        // Gravity is applied only when one is given; otherwise the TextView keeps its default.
        if (gravity != Gravity.NO_GRAVITY) {
            tv.setGravity(gravity);
        }

        tv.setText(getString(stringRes));
        tv.setTextSize(14);
        // Padding values are raw pixels: 6 on the sides and 20 above and below.
        tv.setPadding(6,20,6,20);

        return tv;
    }
}
