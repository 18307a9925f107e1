/*
 * Subclass that is the activity actually launched. It binds MainWearActivity's annotated views and
 * animation, and routes its annotated methods to the right thread. onCreate installs its own view
 * notifier, loads the rotation animation and sets the layout, and that notifier then calls
 * onViewChanged to fill the four view fields. Each UI-thread method runs inline on the main looper
 * and is otherwise posted to a main-looper Handler. send is queued on BackgroundExecutor. The
 * static intent methods return a builder that starts this class.
 */
package uk.drameza.panicbuttonpro.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.wearable.view.BoxInsetLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbutton.wearables.api.Event;
import uk.drameza.panicbuttonpro.R;

public final class MainWearActivity_ extends MainWearActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and the base onCreate, so the registration
        // in init_ lands on this activity's notifier; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here binds the views before onStart, whose startRefreshAnimation uses
        // statusImageView and rotation.
        setContentView(R.layout.com_recognos_rpb_wear_main_activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded before the base onCreate so it is ready when onStart begins the spin.
        rotation = AnimationUtils.loadAnimation(this, R.anim.primary_working_animation);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so the view fields are bound again after any
        // layout change.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainWearActivity_.IntentBuilder_ intent(Context context) {
        return new MainWearActivity_.IntentBuilder_(context);
    }

    public static MainWearActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainWearActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to its expected type; a layout without one of these ids leaves that
        // field null.
        mContainerView = ((BoxInsetLayout) hasViews.internalFindViewById(R.id.container));
        headerTextView = ((TextView) hasViews.internalFindViewById(R.id.text_view_header));
        statusImageView = ((ImageView) hasViews.internalFindViewById(R.id.image_view_status));
        footerTextView = ((TextView) hasViews.internalFindViewById(R.id.text_view_footer));
    }

    @Override
    public void stopRefreshAnimation() {
        // On the main looper the base method runs at once; from any other thread it is posted.
        // Posted runnables run in posting order, so send's status update and the
        // disableKeepScreenOn that follows it apply in that order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.stopRefreshAnimation();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    MainWearActivity_.super.stopRefreshAnimation();
                }

            });
        }
    }

    @Override
    public void enableKeepScreenOn() {
        // Same main-looper dispatch as stopRefreshAnimation.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.enableKeepScreenOn();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    MainWearActivity_.super.enableKeepScreenOn();
                }

            });
        }
    }

    @Override
    public void disableKeepScreenOn() {
        // Same dispatch; the timer task and send call this from non-main threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.disableKeepScreenOn();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    MainWearActivity_.super.disableKeepScreenOn();
                }

            });
        }
    }

    @Override
    public void updateStatusViewsAndProcessing(final int resourceId, final String text) {
        // The parameters are final so the posted runnable can capture them; the text may be null.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.updateStatusViewsAndProcessing(resourceId, text);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    MainWearActivity_.super.updateStatusViewsAndProcessing(resourceId, text);
                }

            });
        }
    }

    @Override
    public void startRefreshAnimation() {
        // Called from onStart on the main thread, so it normally runs inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.startRefreshAnimation();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    MainWearActivity_.super.startRefreshAnimation();
                }

            });
        }
    }

    @Override
    public void updateViewsForEvent(final Event event) {
        // onMessageReceived may call this off the main thread; the captured event's payload is
        // read only when the runnable runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.updateViewsForEvent(event);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    MainWearActivity_.super.updateViewsForEvent(event);
                }

            });
        }
    }

    @Override
    public void send(final Event event) {
        // Queues the base send on BackgroundExecutor, so its blocking await() calls stay off the
        // main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MainWearActivity_.super.send(event);
                } catch (Throwable e) {
                    // Any throwable from the base send, including from await or translation, goes
                    // to the default uncaught-exception handler instead of being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        });
    }

    /**
     * Builds an intent for this class from a Context or a support Fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainWearActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainWearActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainWearActivity_.class);
            // The fragment's activity serves as the context, and the fragment is kept so
            // startForResult can deliver the result to it.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment takes precedence so it gets the result. An Activity context uses
            // ActivityCompat with any options set, and any other context starts the activity
            // plainly, ignoring requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
