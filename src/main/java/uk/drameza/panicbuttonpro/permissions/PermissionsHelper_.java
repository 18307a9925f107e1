/*
 * getInstance_ creates one instance on its first call, keeping only the application context, then
 * copies that context into the injected field and runs init. Later calls return the same instance
 * and ignore the context they pass.
 */
package uk.drameza.panicbuttonpro.permissions;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PermissionsHelper_
    extends PermissionsHelper
{

    private Context context_;

    private PermissionsHelper_(Context context) {
        context_ = context;
    }

    public static PermissionsHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is set aside while the bean initialises and then restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PermissionsHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static PermissionsHelper_ instance_;

    private void init_() {
        context = context_;
        init();
    }

}
