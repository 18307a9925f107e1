/*
 * Generated subclass that injects the context and then runs onAfterInject; getInstance_ builds a
 * new instance on each call, and rebind repeats the injection with another context.
 */
package uk.drameza.panicbuttonpro.services;

import android.content.Context;

public final class WidgetController_
    extends WidgetController
{

    private Context context_;

    private WidgetController_(Context context) {
        context_ = context;
        init_();
    }

    public static WidgetController_ getInstance_(Context context) {
        return new WidgetController_(context);
    }

    private void init_() {
        context = context_;
        onAfterInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
