/*
 * Concrete VideoActivity that wires up what the annotations declare. During onCreate it registers
 * itself as a view-change listener, loads the working animation, sets fullscreen and reads the
 * location and address extras; each later setContentView then triggers onViewChanged, which binds
 * the toolbar, send button, countdown text, progress image and surface view and finally calls
 * onAfterViews. Several view callbacks are rerouted so the parent's code runs on the UI thread.
 * The nested IntentBuilder_ builds launch intents carrying the two extras.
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

public final class VideoActivity_
  extends VideoActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Bundle keys used both by injectExtras_ for reading and by IntentBuilder_ for writing; changing
   * one side alone would lose the extra.
   */
  public final static String LOCATION_EXTRA = "location";
  public final static String ADDRESS_EXTRA = "address";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is made current while init_ and the parent onCreate run, so
    // listener registrations made then land in it; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after the parent onCreate fires onViewChanged, so views are bound only
    // after extras and onAfterInject are done.
    setContentView(R.layout.com_recognos_rpb_media_activity);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return this.findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    animation = AnimationUtils.loadAnimation(this, R.anim.primary_working_animation);
    // The window's fullscreen flag, matching @Fullscreen, is set before any content view exists.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Extras come before onAfterInject so that hook already sees location and address.
    injectExtras_();
    onAfterInject();
  }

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

  public static VideoActivity_.IntentBuilder_ intent(Context context) {
    return new VideoActivity_.IntentBuilder_(context);
  }

  public static VideoActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new VideoActivity_.IntentBuilder_(fragment);
  }

  public static VideoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new VideoActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup yields null if the layout lacks the id; only the click listener is guarded, and
    // onAfterViews runs after all fields are assigned either way.
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.media_toolbar);
    sendButton = (ImageButton) hasViews.internalFindViewById(R.id.button_send);
    countDownTextView = (TextView) hasViews.internalFindViewById(R.id.text_view_count_down);
    progressImageView = (ImageView) hasViews.internalFindViewById(R.id.image_view_progress);
    surfaceView = (SurfaceView) hasViews.internalFindViewById(R.id.media_surface_view);
    if (sendButton!= null) {
      sendButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          VideoActivity_.this.onSend();
        }
      });
    }
    onAfterViews();
 
  }
  @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item acts like the back key; other items go to the parent.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // Each extra is applied only when its key is present, so a missing key leaves the field's
    // current value rather than clearing it.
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
    // A replacement intent re-reads extras: keys it carries overwrite the fields, keys it lacks
    // keep the old values.
    injectExtras_();
  }

  @Override
  protected void updateCountDownView(final String progressMessage) {
    // Hands the parent's update to the UI thread with no delay, so callers on other threads can
    // use it; the same wrapping covers the callbacks below, and the update may happen after the
    // caller returns.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        VideoActivity_ .super.updateCountDownView(progressMessage);
      }
    }
    , 0L);
  }

  @Override
  protected void setProgressImageViewBackground(final int resId, final int visibility) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        VideoActivity_ .super.setProgressImageViewBackground(resId, visibility);
      }
    }
    , 0L);
  }

  @Override
  protected void showAnimation() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        VideoActivity_ .super.showAnimation();
      }
    }
    , 0L);
  }

  @Override
  protected void hideAnimation() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        VideoActivity_ .super.hideAnimation();
      }
    }
    , 0L);
  }

  @Override
  public void onSendingStart() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        VideoActivity_ .super.onSendingStart();
      }
    }
    , 0L);
  }

  @Override
  public void onSendingFinish(final boolean isSuccess) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        VideoActivity_ .super.onSendingFinish(isSuccess);
      }
    }
    , 0L);
  }

  @Override
  public void onMessage(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        VideoActivity_ .super.onMessage(message);
      }
    }
    , 0L);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<VideoActivity_.IntentBuilder_> {

    /**
     * At most one of these is set, by the fragment constructors; the context constructor leaves
     * both null.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, VideoActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), VideoActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), VideoActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * A support fragment is tried first, then a platform fragment, so the result returns to the
     * fragment that asked; otherwise an Activity context starts for result, and any other context
     * starts the activity plainly, with no result delivered.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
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

    public VideoActivity_.IntentBuilder_ location(Location location) {
      return super.extra(LOCATION_EXTRA, location);
    }

    public VideoActivity_.IntentBuilder_ address(Address address) {
      return super.extra(ADDRESS_EXTRA, address);
    }

  }

}
