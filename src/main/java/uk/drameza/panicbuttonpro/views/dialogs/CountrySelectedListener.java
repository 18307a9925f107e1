/*
 * Callback that receives the chosen country as a string.
 */
package uk.drameza.panicbuttonpro.views.dialogs;

public interface CountrySelectedListener {

    void onSelected(String country);

}
