/*
 * Drives the Facebook panel of the social screen through a Facebook socializer bean. A click first
 * checks for a connection, then either asks the view to confirm logout or starts a login. Login,
 * logout and authorization results are forwarded to the socializer. The outcomes arrive later
 * through the onEvent handlers, which turn each result event into an error, a status change or a
 * sent message on the view, so setView must have run before any of them fire.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Intent;
import android.util.Log;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.mvp.view.FacebookView;
import uk.drameza.panicbuttonpro.mvp.view.View;
import uk.drameza.panicbuttonpro.social.FacebookSocializer;
import uk.drameza.panicbuttonpro.social.Socializer;
import uk.drameza.panicbuttonpro.social.events.FacebookLogin;
import uk.drameza.panicbuttonpro.social.events.FacebookLogout;
import uk.drameza.panicbuttonpro.social.events.FacebookPost;

@EBean
public class FacebookPresenterImpl extends SocialPresenterImpl {
    private final static String TAG = "FacebookPresenterImpl";

    @Bean(FacebookSocializer.class)
    protected Socializer facebook;

    private FacebookView view;

    @Override
    public void setView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("Null View is not allowed.");
        }
        // Kept as a FacebookView so the Facebook specific callbacks can be called; other view
        // types fail with ClassCastException.
        this.view = (FacebookView) view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the displayed login state in step with the socializer whenever the screen comes
        // back.
        view.onFacebookStatusChanged(facebook.isLoggedIn());
    }

    public void onEvent(FacebookLogin event) {
        Log.d(TAG, event.toString());
        if (!event.isSuccess()) {
            view.onError(event.getMessage());
        } else {
            view.onFacebookStatusChanged(true);
        }
    }

    public void onEvent(FacebookLogout event) {
        Log.d(TAG, event.toString());
        if (!event.isSuccess()) {
            view.onError(event.getMessage());
        } else {
            view.onFacebookStatusChanged(false);
        }
    }

    public void onEvent(FacebookPost event) {
        Log.d(TAG, event.toString());
        if (event.isSuccess()) {
            view.onMessage(getString(R.string.facebook_panic_sent));
        } else {
            view.onError(event.getMessage());
        }
    }

    @Override
    public void onClick() {
        // Without a connection neither logout confirmation nor login is attempted.
        if (!isOnline()) {
            view.onError(getString(R.string.general_need_active_internet));
            return;
        }

        if (facebook.isLoggedIn()) {
            view.onFacebookConfirmLogout();
        } else {
            facebook.login();
        }
    }

    @Override
    public void login() {
        facebook.login();
    }

    @Override
    public void logout() {
        facebook.logout();
    }

    @Override
    public void authorize(int requestCode, int resultCode, Intent data) {
        facebook.authorize(requestCode, resultCode, data);
    }

}
