/*
 * Wires MainActivity: onCreate injects the settings, animations, vibrator and beans, runs
 * afterInjection and the base onCreate, and setContentView then fires onViewChanged, which binds
 * every view field, attaches the click handlers and calls onAfterViews. The options menu is
 * inflated here with its announcements item passed on, and help, home and share selections go to
 * their handlers. Each view callback the presenter uses is reposted to the main thread before the
 * base method runs. IntentBuilder_ builds the intents that start this activity.
 */
package uk.drameza.panicbuttonpro.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.core.ConversionService_;
import uk.drameza.panicbuttonpro.log.FlurryEventsLogger_;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.MainPresenterImpl_;
import uk.drameza.panicbuttonpro.util.CommonTools_;
import uk.drameza.panicbuttonpro.views.dialogs.QuestionDialogFactory_;

/**
 * Subclass that injects the settings, the vibrator, the animations and the beans, binds the views,
 * menus and clicks of MainActivity. The manifest declares this class as the launcher.
 */
public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

  /**
   * Carries only this activity's listener; all three setContentView overloads notify through it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This notifier is installed while init_ and super.onCreate run, so the listener registration
    // lands on this activity. The previous notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // Runs after init_, so the base onCreate sees every injected field, while the views are still
    // unbound.
    super.onCreate(savedInstanceState);
    // Put back before setContentView; notifying later goes through the field, so the registration
    // above still holds.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Triggers onViewChanged, which binds the views and then calls onAfterViews.
    setContentView(R.layout.com_recognos_rpb_main_activity);
  }

  private void init_(Bundle savedInstanceState) {
    settings = new PanicButtonSettings_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Plain resources, so they load here before any view exists.
    buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.primary_button_animation);
    rotatingArrows = AnimationUtils.loadAnimation(this, R.anim.primary_working_animation);
    alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.primary_alpha_animation);
    vibrator = ((Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE));
    // The presenter gets this activity as its root context; afterInjection hands it the view.
    presenter = MainPresenterImpl_.getInstance_(this);
    conversionService = ConversionService_.getInstance_(this);
    dialogFactory = QuestionDialogFactory_.getInstance_(this);
    logger = FlurryEventsLogger_.getInstance_(this);
    commonTools = CommonTools_.getInstance_(this);
    // Called last, once every field above is set, and before the base onCreate.
    afterInjection();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies after the content is set, so any new content rebinds the views and
    // reruns onAfterViews.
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

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a view of another type fails with ClassCastException where the field is
    // assigned.
    return ((T) findViewById(id));
  }

  /**
   * Three entry points, for a Context, a framework fragment or a support fragment; the fragment
   * forms keep the fragment so a result returns to it.
   */
  public static MainActivity_.IntentBuilder_ intent(Context context) {
    return new MainActivity_.IntentBuilder_(context);
  }

  public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new MainActivity_.IntentBuilder_(fragment);
  }

  public static MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new MainActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.menu_main, menu);
    // The announcements item is handed to its method each time the menu is built, so
    // invalidateOptionsMenu refreshes the badge.
    announcementsCheck(menu.findItem(R.id.menu_option_announcements));
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Help, home and share are consumed and return true; the announcements item and any other id
    // go to the base handling.
    switch (item.getItemId()) {
      case R.id.menu_option_help:
        onHelpOptionSelected();
        return true;
      case android.R.id.home:
        onHomeOptionSelected();
        return true;
      case R.id.menu_option_share:
        onShareOptionSelected();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup may give null when the layout lacks the id; all fields are bound in one pass
    // before any listener is set.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.main_toolbar));
    coordinatorLayout = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.main_content_layout));
    contentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.RelativeLayoutMain));
    panicButton = ((ImageButton) hasViews.internalFindViewById(R.id.button_panic));
    locatingImageView = ((ImageView) hasViews.internalFindViewById(R.id.image_view_locating));
    panicNumberTextView = ((TextView) hasViews.internalFindViewById(R.id.text_view_contact_value));
    locationTextView = ((TextView) hasViews.internalFindViewById(R.id.text_view_location));
    addressTextView = ((TextView) hasViews.internalFindViewById(R.id.text_view_address_line));
    mDrawer = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
    navigationView = ((NavigationView) hasViews.internalFindViewById(R.id.main_navigation_view));
    adView = ((AdView) hasViews.internalFindViewById(R.id.layout_ads));
    // Each listener is attached only if the layout holds the view. The drawer header lives in the
    // navigation view's list, so it is usually not found here; onAfterViews wires it itself.
    if (panicButton!= null) {
      // The click and the long press go to separate handlers on the same button.
      panicButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onPanicButtonClicked();
        }
      });
      panicButton.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          MainActivity_.this.onPanicButtonLongClicked();
          // The long press is consumed, so no click follows it.
          return true;
        }
      });
    }
    {
      // Views needed only for their clicks are looked up into a local and never stored.
      View view = hasViews.internalFindViewById(R.id.button_panic_contact);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            MainActivity_.this.onPanicContactClicked();
          }
        });
      }
    }
    {
      // The address line and the location text share one handler, so a tap on either acts the
      // same.
      View view = hasViews.internalFindViewById(R.id.text_view_address_line);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            MainActivity_.this.onLocationViewClicked();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.text_view_location);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            MainActivity_.this.onLocationViewClicked();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.drawer_header);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            MainActivity_.this.onNavHeaderClick();
          }
        });
      }
    }
    {
      // The video, photo and audio buttons each have their own handler; a button absent from the
      // layout gets none.
      View view = hasViews.internalFindViewById(R.id.button_panic_video);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            MainActivity_.this.onVideoButtonClicked();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.button_panic_photo);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            MainActivity_.this.onPhotoButtonClicked();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.button_panic_audio);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            MainActivity_.this.onAudioButtonClicked();
          }
        });
      }
    }
    // Runs only after every view field is bound.
    onAfterViews();
  }

  @Override
  public void onStartPanicAlert() {
    // Hands the call to the main thread with no delay, so the presenter may call it from a bus
    // event on any thread. The same holds for every override below.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        // MainActivity_.super calls the base method itself; calling onStartPanicAlert without
        // super would post this task again and loop.
        MainActivity_.super.onStartPanicAlert();
      }
    }
    , 0L);
  }

  @Override
  public void onStartPanicReceived() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MainActivity_.super.onStartPanicReceived();
      }
    }
    , 0L);
  }

  @Override
  public void onStopPanicReceived() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        // Like the other overrides, the base method runs later on the main thread, not inside this
        // call.
        MainActivity_.super.onStopPanicReceived();
      }
    }
    , 0L);
  }

  @Override
  public void onStopPanicAlert() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MainActivity_.super.onStopPanicAlert();
      }
    }
    , 0L);
  }

  @Override
  public void onMessage(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        // The message is a final parameter so the posted task can still read it when it runs.
        MainActivity_.super.onMessage(message);
      }
    }
    , 0L);
  }

  @Override
  public void onError(final int error, final int length) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        // Both ints reach the base method unchanged, only on the main thread.
        MainActivity_.super.onError(error, length);
      }
    }
    , 0L);
  }

  @Override
  public void onLocationReceived(final Location location) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MainActivity_.super.onLocationReceived(location);
      }
    }
    , 0L);
  }

  @Override
  public void onAddressReceived(final Address address) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MainActivity_.super.onAddressReceived(address);
      }
    }
    , 0L);
  }

  @Override
  public void onError(final String errorMessage) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        // This String form is a separate overload from onError(int, int); each posts its own base
        // method.
        MainActivity_.super.onError(errorMessage);
      }
    }
    , 0L);
  }

  /**
   * Builds an intent for MainActivity_ and starts it through whichever caller was given.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
  {

    /**
     * Set only by the fragment constructors; both stay null for a Context.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, MainActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // A fragment not yet attached returns null from getActivity, leaving the builder without a
      // context.
      super(fragment.getActivity(), MainActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), MainActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Prefers the support fragment, then the framework fragment, then an Activity context. A
      // plain Context gets a normal start with no result.
      if (fragmentSupport_!= null) {
        // Results on this path return to the support fragment, and no options bundle is passed.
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
      // Returned from every branch, wrapping the builder's context for follow-up calls.
      return new PostActivityStarter(context);
    }

  }

}
