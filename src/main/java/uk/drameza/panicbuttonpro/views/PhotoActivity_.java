/*
 * Wires PhotoActivity to its layout and thread rules. It injects the location and address extras,
 * the working animation and the fullscreen flag, then binds the toolbar, send button, countdown
 * text, progress image and surface view once the content view is set. onCreate runs init_ (which
 * ends with onAfterInject) and the parent's onCreate under this activity's own view-changed
 * notifier, puts the previous notifier back, and only then sets the layout. Setting the layout
 * triggers onViewChanged, which binds the views and then calls onAfterViews. The UI-update methods
 * are reposted to the main thread, and the builder starts the screen from a context, a platform
 * fragment or a support fragment.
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

public final class PhotoActivity_
    extends PhotoActivity
    implements HasViews, OnViewChangedListener
{

    public final static String LOCATION_EXTRA = "location";
    public final static String ADDRESS_EXTRA = "address";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on onViewChangedNotifier_. Restoring the
        // old notifier afterwards sends registrations made outside this window to whatever
        // notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate. View fields are therefore still null
        // during that onCreate and during onAfterInject, and become usable only from onAfterViews
        // on.
        setContentView(R.layout.com_recognos_rpb_media_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        animation = AnimationUtils.loadAnimation(this, R.anim.primary_working_animation);
        // Set before any content view exists, so the window is fullscreen from the first drawn
        // frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Extras are read before onAfterInject, so that hook already sees location and address.
        injectExtras_();
        onAfterInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant fires the notifier, so replacing the layout rebinds all
        // view fields and runs onAfterViews again.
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

    public static PhotoActivity_.IntentBuilder_ intent(Context context) {
        return new PhotoActivity_.IntentBuilder_(context);
    }

    public static PhotoActivity_.IntentBuilder_ intent(
            Fragment fragment) {
        return new PhotoActivity_.IntentBuilder_(fragment);
    }

    public static PhotoActivity_.IntentBuilder_ intent(
            android.support.v4.app.Fragment fragment) {
        return new PhotoActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.media_toolbar));
        sendButton = ((ImageButton) hasViews.internalFindViewById(R.id.button_send));
        countDownTextView = ((TextView) hasViews.internalFindViewById(R.id.text_view_count_down));
        progressImageView = ((ImageView) hasViews.internalFindViewById(R.id.image_view_progress));
        surfaceView = ((SurfaceView) hasViews.internalFindViewById(R.id.media_surface_view));
        // A layout without R.id.button_send leaves sendButton null and adds no click handler. The
        // other view fields are likewise null when their ids are absent.
        if (sendButton!= null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // onSend sends with whatever location and address the fields hold when the
                    // button is tapped, which may come from a later setIntent.
                    PhotoActivity_.this.onSend();
                }
            });
        }
        onAfterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key; any other item goes on to the parent.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(LOCATION_EXTRA)) {
                // getParcelable returns an untyped Parcelable; the cast fails if the builder put a
                // different type under this key.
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
        injectExtras_();
    }

    @Override
    protected void updateCountDownView(final String text) {
        // Each UI update is posted through UiThreadExecutor with an empty id and zero delay, so it
        // may be called from a background thread. The parent's version then runs on the main
        // thread, not necessarily before this call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoActivity_.super.updateCountDownView(text);
            }
        }, 0L);
    }

    @Override
    protected void setProgressImageViewBackground(final int resId, final int visibility) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoActivity_.super.setProgressImageViewBackground(resId, visibility);
            }
        }, 0L);
    }

    @Override
    protected void showAnimation() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoActivity_.super.showAnimation();
            }
        }, 0L);
    }

    @Override
    protected void hideAnimation() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoActivity_.super.hideAnimation();
            }
        }, 0L);
    }

    @Override
    public void onSendingStart() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoActivity_.super.onSendingStart();
            }
        }, 0L);
    }

    /**
     * status is captured by the posted Runnable, so the parent receives the value it had at the
     * moment of the call.
     */
    @Override
    public void onSendingFinish(final boolean status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoActivity_.super.onSendingFinish(status);
            }
        }, 0L);
    }

    @Override
    public void onMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoActivity_.super.onMessage(message);
            }
        }, 0L);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PhotoActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PhotoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's activity, taken once when the builder is created.
            super(fragment.getActivity(), PhotoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PhotoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is a support fragment, then a platform fragment, then the
            // context. The support-fragment path passes no options bundle, while the other paths
            // pass lastOptions.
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
        public PhotoActivity_.IntentBuilder_ location(Location location) {
            // This literal key must stay equal to LOCATION_EXTRA (and the next one to
            // ADDRESS_EXTRA), or injectExtras_ would never find the value.
            return super.extra("location", location);
        }

        public PhotoActivity_.IntentBuilder_ address(Address address) {
            return super.extra("address", address);
        }

    }

}
