/*
 * Drives the Twitter link screen: onClick, login, logout and authorize pass the work to the
 * Twitter Socializer, and the view's status changes only through the onEvent handlers, which the
 * inherited EventBus registration feeds, or through onResume. setView must be called before any
 * resume or event, since every path writes to the view.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Intent;
import android.util.Log;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.mvp.view.TwitterView;
import uk.drameza.panicbuttonpro.mvp.view.View;
import uk.drameza.panicbuttonpro.social.Socializer;
import uk.drameza.panicbuttonpro.social.TwitterPost;
import uk.drameza.panicbuttonpro.social.TwitterSocializer;
import uk.drameza.panicbuttonpro.social.events.TwitterLogin;
import uk.drameza.panicbuttonpro.social.events.TwitterLogout;

@EBean
public class TwitterPresenterImpl
    extends SocialPresenterImpl
{
    private static final String TAG = "TwitterPresenterImpl";

    @Bean(TwitterSocializer.class)
    protected Socializer twitter;

    private TwitterView view;

    @Override
    public void setView(View view)
    {
        if(view == null)
            throw new IllegalArgumentException("Null View is not allowed.");

        this.view = (TwitterView)view;

    }

    @Override
    public void onResume()
    {
        // super registers with the bus first, so events posted from here on reach the handlers
        // below.
        super.onResume();

        // check the login status every time we resume
        view.onTwitterStatusChanged(twitter.isLoggedIn());
    }

    /**
     * EventBus calls onEvent methods on the thread that posted the event, so these view calls may
     * happen off the main thread.
     */
    public void onEvent(TwitterLogin event)
    {
        Log.d(TAG, event.toString());

        // A failed login shows the event's message and leaves the status alone; a successful one
        // marks the view as logged in.
        if(!event.isSuccess())
            view.onError(event.getMessage());
        else
            view.onTwitterStatusChanged(true);
    }

    public void onEvent(TwitterLogout event)
    {
        Log.d(TAG, event.toString());

        if(!event.isSuccess())
            view.onError(event.getMessage());
        else
            view.onTwitterStatusChanged(false);
    }

    public void onEvent(TwitterPost event)
    {
        Log.d(TAG, event.toString());

        // On success the panic-sent text is shown; on failure the event's own message is shown.
        if(event.isSuccess())
            view.onMessage(getString(R.string.twitter_panic_sent));
        else
            view.onError(event.getMessage());
    }

    @Override
    public void onClick()
    {
        // The connection is checked first, so without one neither the logout prompt nor a login
        // attempt happens.
        if( !isOnline() )
        {
            view.onError(getString(R.string.general_need_active_internet));
            return;
        }

        // When already logged in, the view is only asked to confirm; the logout itself runs
        // through a separate logout() call.
        if(twitter.isLoggedIn())
            view.onTwitterConfirmLogout();
        else
            twitter.login();
    }

    @Override
    public void login()
    {
        twitter.login();
    }

    @Override
    public void logout()
    {
        twitter.logout();
    }

    @Override
    public void authorize(int requestCode, int resultCode, Intent data)
    {
        twitter.authorize(requestCode, resultCode, data);
    }

}
