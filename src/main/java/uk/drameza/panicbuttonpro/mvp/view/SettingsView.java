/*
 * Settings view that adds nothing to the shared text error and message callbacks.
 */
package uk.drameza.panicbuttonpro.mvp.view;

public interface SettingsView extends View{
}
