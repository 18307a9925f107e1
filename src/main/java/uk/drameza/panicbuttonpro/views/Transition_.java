/*
 * Each getInstance_ call builds a new Transition and fills its activity from the context; a
 * non-Activity context leaves it unset and only logs a warning, and rebind repeats this for a new
 * context.
 */
package uk.drameza.panicbuttonpro.views;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class Transition_
    extends Transition {

  private Context context_;

  private Transition_(Context context) {
    super();
    context_ = context;
    init_();
  }

  public static Transition_ getInstance_(Context context) {
    return new Transition_(context);
  }

  private void init_() {
    if (context_ instanceof Activity) {
      activity = (Activity) context_;
    } else {
      Log.w("Transition_", (("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext Activity won\'t be populated"));
    }
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

}
