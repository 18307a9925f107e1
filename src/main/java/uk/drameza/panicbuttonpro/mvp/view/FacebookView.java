/*
 * View callbacks for a Facebook status change and a request to confirm logout.
 */
package uk.drameza.panicbuttonpro.mvp.view;

public interface FacebookView extends View {
    void onFacebookStatusChanged(boolean status);
    void onFacebookConfirmLogout();
}
