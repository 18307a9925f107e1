/*
 * Fills the root context of AlertDialogFactory: each getInstance_ call builds a new instance, and
 * both it and rebind assign the context only when given an Activity, otherwise logging a warning
 * and leaving the field unchanged.
 */
package uk.drameza.panicbuttonpro.views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class AlertDialogFactory_
    extends AlertDialogFactory
{

    private Context context_;

    private AlertDialogFactory_(Context context) {
        context_ = context;
        init_();
    }

    public static AlertDialogFactory_ getInstance_(Context context) {
        return new AlertDialogFactory_(context);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            context = ((Activity) context_);
        } else {
            Log.w("AlertDialogFactory_", ("Due to Context class " + context_.getClass().getSimpleName()+", the @RootContext Activity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
