/*
 * Connects the app to Facebook through its SDK: login asks for publish permissions and registers
 * this object for the result, authorize forwards activity results to the CallbackManager, and post
 * publishes a message to the user's feed. Login outcomes go out as FacebookLogin events, logout as
 * FacebookLogout, and feed results as PanicEvents named "facebook", all through the shared event
 * bus. The CallbackManager made in setup must exist before login or authorize is called.
 */
package uk.drameza.panicbuttonpro.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringArrayRes;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.message.Message;
import uk.drameza.panicbuttonpro.core.sender.Provider;
import uk.drameza.panicbuttonpro.core.sender.events.PanicEvent;
import uk.drameza.panicbuttonpro.social.events.FacebookLogin;
import uk.drameza.panicbuttonpro.social.events.FacebookLogout;
import uk.drameza.panicbuttonpro.social.events.FacebookPost;

@EBean
public class FacebookSocializer extends AbstractSocializer implements
        FacebookCallback<LoginResult>, GraphRequest.Callback, Provider {

    private static final String TAG = "FacebookSocializer";

    @RootContext
    protected Context context;

    @RootContext
    protected Activity activity;

    @StringArrayRes(R.array.facebook_permissions)
    protected String[] permissions;

    /**
     * Login registers with it, and authorize feeds it activity results, which it turns into
     * onSuccess, onCancel or onError calls.
     */
    protected CallbackManager callbackManager;

    @AfterInject
    protected void setup() {
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void login() {
        Log.d(TAG, "Facebook login");
        // Registering before login starts means the result later passed through authorize reaches
        // this object's callbacks.
        LoginManager.getInstance().registerCallback(callbackManager, this);
        LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList(permissions));
    }

    @Override
    public void authorize(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "Facebook authorize");
        // Once a valid token exists, later activity results are ignored, so only a pending login
        // is completed here.
        if (!isLoggedIn()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void logout() {
        Log.d(TAG, "Facebook logout");
        try {
            LoginManager.getInstance().logOut();
            post(new FacebookLogout().success(true));
        } catch (Exception ex) {
            post(new FacebookLogout().success(false).message(ex.getMessage()));
        }
    }

    @Override
    public void post(Message message) {
        Log.d(TAG, message.toString());
        if (isLoggedIn()) {
            // Runs the feed request synchronously on the calling thread and hands the response to
            // onCompleted, which turns it into a PanicEvent.
            onCompleted(new GraphRequest(AccessToken.getCurrentAccessToken(), "me/feed",
                    toBundle(message), HttpMethod.POST, this)
                    .executeAndWait());
        } else {
            // Without a valid token no request is sent; a failed FacebookPost event carries the
            // localized error text instead.
            post(new FacebookPost().success(false).message(context.getString(R.string.error_no_social_login)));
        }
    }

    private Bundle toBundle(Message message) {
        Bundle bundle = new Bundle();
        // The title is added only when present, while the content is always put under the message
        // key.
        if (message.getTitle() != null)
            bundle.putString(BUNDLE_LINK_KEY, message.getTitle());
        bundle.putString(BUNDLE_MESSAGE_KEY, message.getContent());
        return bundle;
    }

    @Override
    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken!=null) Log.d(TAG, accessToken.toString());
        // A token that exists but has expired counts as logged out.
        return accessToken != null && !accessToken.isExpired();
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Storing the token as current lets isLoggedIn and post pick it up.
        AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
        post(new FacebookLogin().success(true));
    }

    @Override
    public void onCancel() {
        // do nothing
    }

    @Override
    public void onError(FacebookException e) {
        post(new FacebookLogin().success(false).message(e.getMessage()));
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // A missing response and one carrying an error both count as failure; for a null response
        // the event message is null.
        if (response != null && response.getError()==null) {
            Log.d(TAG, response.toString());
            post(new PanicEvent(getName()).success(true).message(context.getString(R.string.facebook_panic_sent)));
        } else {
            post(new PanicEvent(getName()).success(false).message(response != null ? response.getError().getErrorMessage() : null));
        }
    }

    @Override
    public String getName() {
        return "facebook";
    }
}
