/*
 * Builds two-button dialogs for the activity it is bound to. Confirmations use the app name as
 * title and either given or default text, while error dialogs take both title and message from
 * string resources. Every dialog shares the panic-button icon, black colour and no gravity. Yes
 * calls onConfirm and Cancel calls onDismiss, each before the dialog is dismissed.
 */
package uk.drameza.panicbuttonpro.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.Button;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import uk.drameza.panicbuttonpro.R;

/**
 * Confirmation and error dialogs, built on {@link QuestionDialog} like those of
 * {@link QuestionDialogFactory}. The listener hears which button was tapped.
 */
@EBean
public class AlertDialogFactory {

    /**
     * Every string, the icon and the buttons are created from this activity.
     */
    @RootContext
    protected Activity context;

    /**
     * Uses R.string.confirmation_text as the message.
     */
    public Dialog getConfirmationDialog(final DialogListener listener) {
        return getConfirmationDialog(context.getString(R.string.confirmation_text), listener);
    }

    public Dialog getConfirmationDialog(String message, final DialogListener listener) {
        return getDialog(context.getString(R.string.app_name), message, listener);
    }

    public Dialog getErrorDialog(int title, int message, final DialogListener listener) {
        return getDialog(context.getString(title), context.getString(message), listener);
    }

    @NonNull
    private Dialog getDialog(String title, String message, final DialogListener listener) {
        final QuestionDialog dialog = new QuestionDialog(context, title,
                ContextCompat.getDrawable(context, R.drawable.ic_panic_button),
                Color.BLACK, Gravity.NO_GRAVITY);
        dialog.addTextView(message, Gravity.NO_GRAVITY);

        Button btn1 = getButton(R.string.button_yes_text);
        btn1.setOnClickListener(view -> {
            // The listener runs first; if it throws, the dialog is not dismissed.
            listener.onConfirm();
            dialog.dismiss();
        });

        Button btn2 = getButton(R.string.button_cancel_text);
        btn2.setOnClickListener(view -> {
            listener.onDismiss();
            dialog.dismiss();
        });

        dialog.addButton(btn1);
        dialog.addButton(btn2);

        return dialog;
    }

    private Button getButton(int stringRes) {
        final Button btn = new Button(context);
        // The string resource id doubles as the view id, so Yes and Cancel get different ids
        // within one dialog.
        btn.setId(stringRes);
        btn.setText(context.getString(stringRes));
        // Without a unit, setTextSize takes scaled pixels, so 14 follows the user's font scale.
        btn.setTextSize(14);
        return btn;
    }
}
