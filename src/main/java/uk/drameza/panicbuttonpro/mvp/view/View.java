/*
 * Base callbacks, a text error and a text message, that every other view interface in this package
 * extends.
 */
package uk.drameza.panicbuttonpro.mvp.view;

public interface View {
    void onError(String message);
    void onMessage(String message);
}
