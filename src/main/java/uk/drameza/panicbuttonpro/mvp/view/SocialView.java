/*
 * View callbacks for Facebook and Twitter status changes on a single screen.
 */
package uk.drameza.panicbuttonpro.mvp.view;

public interface SocialView extends View {
    void onFacebookStatusChanged(boolean status);
    void onTwitterStatusChanged(boolean status);
}
