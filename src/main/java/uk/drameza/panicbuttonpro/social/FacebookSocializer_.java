/*
 * Builds FacebookSocializer instances for a given Context: init_ loads the permissions array, sets
 * activity only when the Context is an Activity and logs a warning otherwise, stores the context,
 * then calls setup to create the CallbackManager. rebind reruns the same steps for another
 * Context, which also replaces the CallbackManager.
 */
package uk.drameza.panicbuttonpro.social;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import uk.drameza.panicbuttonpro.R;

public final class FacebookSocializer_
    extends FacebookSocializer
{

    private Context context_;

    private FacebookSocializer_(Context context) {
        context_ = context;
        init_();
    }

    public static FacebookSocializer_ getInstance_(Context context) {
        return new FacebookSocializer_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        permissions = resources_.getStringArray(R.array.facebook_permissions);
        // Without an Activity, login has no activity to start from.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("FacebookSocializer_", (("Due to " + "Context class " + context_.getClass().getSimpleName()) + ", the @RootContext Activity won't be populated"));
        }
        context = context_;
        setup();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
