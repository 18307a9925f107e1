/*
 * Wires AudioActivity at runtime. onCreate registers it with its own view notifier, applies
 * fullscreen, and injects the location and address extras before setting the layout. Setting the
 * layout triggers onViewChanged, which looks up the views, attaches the send handler and calls
 * onAfterViews. The overrides of the display and sending callbacks run the parent's code on the
 * main thread, so the presenter can report from any thread. IntentBuilder_ starts this activity
 * using the same extra keys that injectExtras_ reads.
 */
package uk.drameza.panicbuttonpro.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.R;

public final class AudioActivity_
    extends AudioActivity
    implements HasViews, OnViewChangedListener
{

    public final static String LOCATION_EXTRA = "location";
    public final static String ADDRESS_EXTRA = "address";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and super.onCreate, so listeners registered
        // there attach to this activity's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the animation, the fullscreen flag and the extras
        // are already in place when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and calls onAfterViews.
        // Anything onAfterViews needs must be set before this line.
        setContentView(R.layout.com_recognos_rpb_media_activity);
    }

    /**
     * Lets the notifier's listeners look up views through this activity.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity with the notifier installed in onCreate, so setContentView later
        // reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        animation = AnimationUtils.loadAnimation(this, R.anim.primary_working_animation);
        // The window flag is applied before any content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        injectExtras_();
        onAfterInject();
    }

    /**
     * Each setContentView variant notifies after the view is set. Replacing the content therefore
     * binds the views again and calls onAfterViews again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * Entry points for building a launch intent from a context, a framework fragment or a support
     * fragment. The fragment forms let startForResult deliver the result to that fragment.
     */
    public static AudioActivity_.IntentBuilder_ intent(Context context) {
        return new AudioActivity_.IntentBuilder_(context);
    }

    public static AudioActivity_.IntentBuilder_ intent(
            Fragment fragment) {
        return new AudioActivity_.IntentBuilder_(fragment);
    }

    public static AudioActivity_.IntentBuilder_ intent(
            android.support.v4.app.Fragment fragment) {
        return new AudioActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an ID missing from the layout, and sendButton is checked
        // before its listener is attached.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.media_toolbar));
        sendButton = ((ImageButton) hasViews.internalFindViewById(R.id.button_send));
        countDownTextView = ((TextView) hasViews.internalFindViewById(R.id.text_view_count_down));
        progressImageView = ((ImageView) hasViews.internalFindViewById(R.id.image_view_progress));
        surfaceView = ((SurfaceView) hasViews.internalFindViewById(R.id.media_surface_view));
        if (sendButton!= null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioActivity_.this.onSend();
                }
            });
        }
        // Runs only after every field above is assigned, so onAfterViews can use them.
        onAfterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home (up) item behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keys missing from the extras leave location and address unchanged, and with no extras at all
     * neither field is touched.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(LOCATION_EXTRA)) {
                location = ((Location) extras_.getParcelable(LOCATION_EXTRA));
            }
            if (extras_.containsKey(ADDRESS_EXTRA)) {
                address = ((Address) extras_.getParcelable(ADDRESS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading the extras again keeps location and address in step with the replacement intent.
        injectExtras_();
    }

    /**
     * This and the callbacks below run the parent's version through UiThreadExecutor on the main
     * thread with no delay. A call made from a worker thread can therefore still touch views.
     */
    @Override
    protected void updateCountDownView(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AudioActivity_.super.updateCountDownView(text);
            }
        }, 0L);
    }

    @Override
    protected void setProgressImageViewBackground(final int resId, final int visibility) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AudioActivity_.super.setProgressImageViewBackground(resId, visibility);
            }
        }, 0L);
    }

    @Override
    protected void showAnimation() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AudioActivity_.super.showAnimation();
            }
        }, 0L);
    }

    @Override
    protected void hideAnimation() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AudioActivity_.super.hideAnimation();
            }
        }, 0L);
    }

    @Override
    public void onSendingStart() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AudioActivity_.super.onSendingStart();
            }
        }, 0L);
    }

    @Override
    public void onSendingFinish(final boolean status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AudioActivity_.super.onSendingFinish(status);
            }
        }, 0L);
    }

    @Override
    public void onMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AudioActivity_.super.onMessage(message);
            }
        }, 0L);
    }

    /**
     * Builds the launch intent for AudioActivity_, and the location and address methods add its
     * extras.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<AudioActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AudioActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment so
            // startForResult can route the result to it.
            super(fragment.getActivity(), AudioActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AudioActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in this order: support fragment, framework fragment, activity,
            // then any other context. Only the support-fragment branch omits lastOptions. The last
            // branch starts without a request code, so no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
        public AudioActivity_.IntentBuilder_ location(Location location) {
            // The key string matches LOCATION_EXTRA, which injectExtras_ reads back.
            return super.extra("location", location);
        }

        public AudioActivity_.IntentBuilder_ address(Address address) {
            // The key string matches ADDRESS_EXTRA, which injectExtras_ reads back.
            return super.extra("address", address);
        }

    }

}
