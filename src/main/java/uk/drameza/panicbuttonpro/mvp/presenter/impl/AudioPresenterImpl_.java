/*
 * Builds an AudioPresenterImpl whose settings and Activity come from a Context, then runs its
 * onAfterInject hook. The camera and recorder methods return at once: each queues the superclass's
 * work on BackgroundExecutor under the serial "media_serial_thread", so those calls run one at a
 * time, in the order they were made.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.androidannotations.api.BackgroundExecutor;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;

/**
 * Wires AudioPresenterImpl's dependencies from a Context. Each getInstance_ call builds a new
 * instance.
 */
public final class AudioPresenterImpl_
    extends AudioPresenterImpl
{

    /**
     * Read by init_ on every pass, so rebind changes what the next init_ injects.
     */
    private Context rootContext_;

    private AudioPresenterImpl_(Context context) {
        rootContext_ = context;
        init_();
    }

    public static AudioPresenterImpl_ getInstance_(Context context) {
        return new AudioPresenterImpl_(context);
    }

    private void init_() {
        settings = new PanicButtonSettings_(rootContext_);
        // Only an Activity fills the superclass's context field. Any other Context leaves context
        // as it was, which is null on first construction.
        if (rootContext_ instanceof Activity) {
            context = ((Activity) rootContext_);
        } else {
            Log.w("AudioPresenterImpl_", ("Due to Context class "+ rootContext_ .getClass().getSimpleName()+", the @RootContext Activity won't be populated"));
        }
        // Runs after settings, and context if any, are set, so the hook can use them.
        onAfterInject();
    }

    /**
     * Rebuilds settings from the new context and runs onAfterInject again.
     */
    public void rebind(Context context) {
        rootContext_ = context;
        init_();
    }

    @Override
    protected void stopAndReleaseCamera() {
        // Tasks with the same serial, including VideoPresenterImpl_'s, never overlap. A stop
        // queued after a prepare therefore waits for it to finish.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "media_serial_thread") {


            @Override
            public void execute() {
                try {
                    AudioPresenterImpl_.super.stopAndReleaseCamera();
                } catch (final Throwable e) {
                    // The caller has already returned, so a failure goes to the thread's default
                    // handler instead of back to it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e);
                }
            }

        });
    }

    @Override
    protected void stopAndReleaseMediaRecorder() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "media_serial_thread") {


            @Override
            public void execute() {
                try {
                    AudioPresenterImpl_.super.stopAndReleaseMediaRecorder();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e);
                }
            }

        });
    }

    @Override
    protected void prepareAndStartMediaRecorder() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "media_serial_thread") {


            @Override
            public void execute() {
                try {
                    AudioPresenterImpl_.super.prepareAndStartMediaRecorder();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e);
                }
            }

        });
    }

}
