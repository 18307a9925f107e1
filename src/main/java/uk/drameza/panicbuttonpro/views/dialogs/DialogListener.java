/*
 * Callback pair for a dialog's confirm and dismiss outcomes.
 */
package uk.drameza.panicbuttonpro.views.dialogs;

public interface DialogListener {

    void onConfirm();

    void onDismiss();

}
