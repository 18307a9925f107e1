/*
 * Builds TwitterSocializer instances for a given Context. init_ loads the consumer key, consumer
 * secret, callback URL and verifier parameter name from resources, then stores the context. It
 * sets activity only when the Context is an Activity and logs a warning otherwise, then calls
 * setup. rebind repeats all of this for a new Context.
 */
package uk.drameza.panicbuttonpro.social;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import uk.drameza.panicbuttonpro.R;

public final class TwitterSocializer_
    extends TwitterSocializer
{

    private Context context_;

    private TwitterSocializer_(Context context) {
        context_ = context;
        init_();
    }

    public static TwitterSocializer_ getInstance_(Context context) {
        return new TwitterSocializer_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        consumerKey = resources_.getString(R.string.twitter_consumer_key);
        consumerSecret = resources_.getString(R.string.twitter_consumer_secret);
        callbackUrl = resources_.getString(R.string.twitter_callback_url);
        oauthVerifier = resources_.getString(R.string.twitter_oauth_verifier);
        context = context_;
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("TwitterSocializer_", (("Due to " + "Context class " + context_.getClass().getSimpleName()) + ", the @RootContext Activity won't be populated"));
        }
        // setup must run after the resource loads, because it builds the shared client from
        // consumerKey and consumerSecret.
        setup();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
