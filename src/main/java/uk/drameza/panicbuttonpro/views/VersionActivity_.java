/*
 * Wires VersionActivity at runtime and moves its UI updates onto the main thread. onCreate
 * registers for view-change events, loads the working animation, gets the version checker and
 * inflates the layout; each setContentView overload then triggers onViewChanged, which finds the
 * toolbar, text and image views, attaches the upgrade click handler and calls afterViews. The five
 * @UiThread methods are overridden to hand their super call to UiThreadExecutor, and
 * IntentBuilder_ opens this activity from a context or a fragment.
 */
package uk.drameza.panicbuttonpro.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.extensions.versioncheck.OnlineVersionChecker_;

public final class VersionActivity_
    extends VersionActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is made current so the registration in init_ goes to it, then the
    // previous one is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here binds the views during onCreate, before onResume starts the version check.
    setContentView(R.layout.com_recognos_rpb_version_activity);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams lp) {
    super.setContentView(view, lp);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast; the caller must ask for the type the view really has.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    animation = AnimationUtils.loadAnimation(this, R.anim.primary_working_animation);
    // Fields are filled before super.onCreate, so onResume finds a checker and an animation ready.
    versionChecker = OnlineVersionChecker_.getInstance_(this);
  }

  public static VersionActivity_.IntentBuilder_ intent(Context context) {
    return new VersionActivity_.IntentBuilder_(context);
  }

  public static VersionActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new VersionActivity_.IntentBuilder_(fragment);
  }

  public static VersionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new VersionActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.general_toolbar);
    infoTextView = (TextView) hasViews.internalFindViewById(R.id.text_view_version_info);
    progressImageView = (ImageView) hasViews.internalFindViewById(R.id.image_view_progress);
    {
      View view = hasViews.internalFindViewById(R.id.button_upgrade);
      // The upgrade button has no field; its handler is attached only if the layout contains it.
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(android.view.View view) {
            VersionActivity_.this.onUpgradeButtonClicked();
          }
        }
        );
      }
    }
    // Called only after all three view fields are assigned.
    afterViews();
  }

  @Override
  protected void updateStatusText(final int statusTextId) {
    // Wraps the real update in a Runnable handed to UiThreadExecutor with an empty id and zero
    // delay, so callers on any thread can use it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        VersionActivity_.super.updateStatusText(statusTextId);
      }
    }
    , 0L);
  }

  @Override
  protected void updateStatusText(final String statusText) {
    // Same hand-off as the resource-id version above, for literal text.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        VersionActivity_.super.updateStatusText(statusText);
      }
    }
    , 0L);
  }

  @Override
  protected void showAnimation() {
    // Show, hide and the icon change are posted the same way, so hideAnimation followed by
    // setProgressImageViewBackground in one callback reach the view in that order.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        VersionActivity_.super.showAnimation();
      }
    }
    , 0L);
  }

  @Override
  protected void hideAnimation() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        VersionActivity_.super.hideAnimation();
      }
    }
    , 0L);
  }

  @Override
  protected void setProgressImageViewBackground(final int resId, final int visibility) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        VersionActivity_.super.setProgressImageViewBackground(resId, visibility);
      }
    }
    , 0L);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<VersionActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, VersionActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), VersionActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), VersionActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Results go back to a support fragment if one was given, else to a platform fragment, else to
     * an Activity context; a plain context starts the activity with no result.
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

  }

}
