package uk.drameza.panicbuttonpro.mvp.presenter;

import android.content.Intent;

/**
 * The interface {@link SocialPresenter} defines API between View and Model
 * All methods are to be invoked by the View and performed on the Model
 */
public interface SocialPresenter extends Presenter {
    void onClick();

    void login();

    void logout();

    /**
     * Pass the activity result through unchanged so the login flow can complete.
     */
    void authorize(int requestCode, int resultCode, Intent data);

}
