/*
 * View callbacks for a Twitter status change and a request to confirm logout.
 */
package uk.drameza.panicbuttonpro.mvp.view;

public interface TwitterView extends View {
    void onTwitterStatusChanged(boolean status);
    void onTwitterConfirmLogout();
}
