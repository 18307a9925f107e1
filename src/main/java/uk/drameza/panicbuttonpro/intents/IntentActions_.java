/*
 * Builds IntentActions objects from a Context: each getInstance_ call makes a new instance, and
 * init_ fills the inherited settings, feedback strings, CommonTools helper and Activity from that
 * context. rebind runs the same filling again for a different context on an existing instance.
 */
package uk.drameza.panicbuttonpro.intents;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.util.CommonTools_;

public final class IntentActions_
    extends IntentActions
{

    private Context context_;

    private IntentActions_(Context context) {
        context_ = context;
        init_();
    }

    public static IntentActions_ getInstance_(Context context) {
        return new IntentActions_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        settings = new PanicButtonSettings_(context_);
        feedback_subject = resources_.getString(R.string.feedback_subject);
        feedback_emails = resources_.getStringArray(R.array.feedback_email);
        commonTools = CommonTools_.getInstance_(context_);

        // Only an Activity can fill the activity field, which the intent methods use to start
        // activities. Any other Context leaves it unset: null on a new instance, or the earlier
        // value after rebind.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("IntentActions_", "Due to Context class "+context_.getClass().getSimpleName() +", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
