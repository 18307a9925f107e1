/*
 * Generated construction path for QuestionDialogFactory. Each getInstance_ call returns a new
 * instance whose init_ fills the transition and root Activity from the given Context, and rebind
 * repeats that injection for a new Context.
 */
package uk.drameza.panicbuttonpro.views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import uk.drameza.panicbuttonpro.views.Transition_;

public final class QuestionDialogFactory_
    extends QuestionDialogFactory
    
{


    private Context context_;

    private QuestionDialogFactory_(Context context) {
        context_ = context;
        init_();
    }

    public static QuestionDialogFactory_ getInstance_(Context context) {
        return new QuestionDialogFactory_(context);
    }

    private void init_() {
        transition = Transition_.getInstance_(context_);
        // Only an Activity can fill the root context; any other Context leaves it unset and logs a
        // warning.
        if (context_ instanceof Activity) {
            context = ((Activity) context_);
        } else {
            Log.w("QuestionDialogFactory_", (("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext Activity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
