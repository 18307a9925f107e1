/*
 * Reports a validation outcome: either success, or failure with an error code.
 */
package uk.drameza.panicbuttonpro.util;

public interface ValidationCallback {
    void onValidationSuccess();

    void onValidationError(int errorCode);
}
