/*
 * Subclass that supplies the context field and moves the two annotated steps onto their threads:
 * checkInBackground runs on the library's background executor, and onCheckFinished is posted to
 * the UI thread. Inside each task the call goes straight to the superclass body, so the check
 * logic stays in the parent.
 */
package uk.drameza.panicbuttonpro.extensions.versioncheck;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class OnlineVersionChecker_
    extends OnlineVersionChecker
{

    private Context context_;

    private OnlineVersionChecker_(Context context) {
        context_ = context;
        init_();
    }

    public static OnlineVersionChecker_ getInstance_(Context context) {
        return new OnlineVersionChecker_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    protected void onCheckFinished(final String updatedVersion) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                OnlineVersionChecker_.super.onCheckFinished(updatedVersion);
            }
        }
        , 0L);
    }

    @Override
    protected void checkInBackground() {
        // Task with an empty id and serial and no delay; any Throwable escaping the check goes to
        // the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    OnlineVersionChecker_.super.checkInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
