/*
 * Signs the user into Twitter with three-legged OAuth through twitter4j and posts the panic
 * message as a status update. login fetches a request token on a background thread and opens its
 * authentication URL in a browser. The browser returns to callbackUrl, and the intent passed to
 * authorize carries the verifier, which is exchanged for an access token and saved in
 * TwitterStore. A stored token is what isLoggedIn checks and what post loads before tweeting. The
 * client and the request token are static, so every instance in the process shares them.
 */
package uk.drameza.panicbuttonpro.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.twitter.android.TwitterStore;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.message.Message;
import uk.drameza.panicbuttonpro.core.sender.Provider;
import uk.drameza.panicbuttonpro.core.sender.events.PanicEvent;
import uk.drameza.panicbuttonpro.social.events.TwitterLogin;
import uk.drameza.panicbuttonpro.social.events.TwitterLogout;

@EBean
public class TwitterSocializer extends AbstractSocializer implements Provider {

    private static final String TAG = "TwitterSocializer";

    /**
     * Set by oauth and read by authorize; being static, it lets a different instance finish the
     * exchange.
     */
    private static RequestToken requestToken;
    /**
     * Reassigned by setup and logout; each new instance's setup replaces the client for all
     * instances.
     */
    private static Twitter twitter;

    @StringRes(R.string.twitter_consumer_key)
    protected String consumerKey;
    @StringRes(R.string.twitter_consumer_secret)
    protected String consumerSecret;
    @StringRes(R.string.twitter_callback_url)
    protected String callbackUrl;
    @StringRes(R.string.twitter_oauth_verifier)
    protected String oauthVerifier = "oauth_verifier";

    @RootContext
    protected Context context;
    @RootContext
    protected Activity activity;

    @AfterInject
    protected void setup() {
        Log.d(TAG, "Twitter setup");
        Configuration configuration = getConfigurationBuilder().build();
        twitter = new TwitterFactory(configuration).getInstance();
    }

    @Override
    public void login() {
        // OAuth starts only when no token is stored; otherwise nothing happens and no event is
        // posted.
        if (!isLoggedIn()) oauth();
    }

    @Override
    public void logout() {
        // Clearing the store makes isLoggedIn false; the client is then rebuilt with only the
        // consumer credentials, so it holds no user token.
        TwitterStore.clear(context.getApplicationContext());
        ConfigurationBuilder configurationBuilder = getConfigurationBuilder();
        configurationBuilder.setOAuthAccessToken(null);
        configurationBuilder.setOAuthAccessTokenSecret(null);
        twitter = new TwitterFactory(configurationBuilder.build()).getInstance();
        post(new TwitterLogout().success(true));
    }

    @Override
    public void authorize(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "authorize");

        // Nothing to do without a returned intent or when a token is already stored.
        if (data==null || isLoggedIn())
            return;

        Uri uri = data.getData();
        // Only results that come back to the callback URL are handled; when the verifier query
        // parameter is missing, the result is just logged.
        if (uri.toString().startsWith(callbackUrl)) {
            final String verifier = uri.getQueryParameter(oauthVerifier);
            if (verifier != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AccessToken accessToken;
                        try {
                            // This network call runs off the calling thread and needs the
                            // requestToken saved by oauth in the same process.
                            accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
                            if(accessToken != null) {
                                TwitterStore.save(accessToken, context.getApplicationContext());
                                post(new TwitterLogin().success(true));
                            }
                        } catch (TwitterException ex) {
                            post(new TwitterLogin().success(false).message(ex.getMessage()));
                        }
                    }
                }).start();
            } else {
                Log.d(TAG, "oauth_verifier is null, probably user canceled authorization");
            }
        }
    }

    @Override
    public boolean isLoggedIn() {
        return TwitterStore.get(context.getApplicationContext()) != null;
    }

    @Override
    public void post(Message message) {
        final String tweet = message.getContent();
        if (isLoggedIn()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The stored token is loaded on every post, so a login saved after setup is
                    // used without rebuilding the client.
                    twitter.setOAuthAccessToken(TwitterStore.get(context.getApplicationContext()));
                    try {
                        twitter.updateStatus(tweet);
                        post(new PanicEvent(getName()).success(true).message(context.getString(R.string.twitter_panic_sent)));
                    } catch (TwitterException ex) {
                        post(new PanicEvent(getName()).success(false).message(ex.getMessage()));
                    }
                }
            }).start();
        } else {
            // A failed TwitterPost event is posted instead of a PanicEvent, and nothing is sent.
            post(new TwitterPost().success(false).message("Not logged in."));
        }
    }

    @Override
    public String getName() {
        return "twitter";
    }

    private void oauth() {
        Log.d(TAG, "oauth");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The network call runs on this background thread; opening the browser and
                    // reporting failure are moved to the UI thread through activity, which is set
                    // only when the root context is an Activity.
                    requestToken = twitter.getOAuthRequestToken(callbackUrl);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken.getAuthenticationURL())));
                        }
                    });
                } catch (Exception ex) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            post(new TwitterLogin().success(false).message(ex.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    @NonNull
    private ConfigurationBuilder getConfigurationBuilder() {
        // A fresh builder holding only the app's consumer key and secret; logout sets the tokens
        // to null on it.
        ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.setOAuthConsumerKey(consumerKey);
        builder.setOAuthConsumerSecret(consumerSecret);
        return builder;
    }

}
