/*
 * Subclass of SocialActivity that fills its injected fields, binds its views and click handlers,
 * and moves the @UiThread callbacks onto the main thread. onCreate assigns the beans and calls
 * afterInjection before super.onCreate. setContentView then notifies the per-instance notifier,
 * whose onViewChanged looks up the widgets, attaches listeners and finally calls onAfterViews.
 * IntentBuilder_ builds intents that launch this class from a context or from either kind of
 * fragment.
 */
package uk.drameza.panicbuttonpro.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.log.FlurryEventsLogger_;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.FacebookPresenterImpl_;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.TwitterPresenterImpl_;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.WhatsAppPresenterImpl_;
import uk.drameza.panicbuttonpro.views.dialogs.QuestionDialogFactory_;

public final class SocialActivity_
  extends SocialActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * One notifier per instance; only this activity registers on it, so setContentView reaches only
   * this onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes registerOnViewChangedListener in init_ target this instance's notifier; the
    // previous notifier is restored after super.onCreate, so outside code sees no change.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after the notifier is restored; the override below still fires onViewChanged because
    // it calls the field notifier directly.
    setContentView(R.layout.com_recognos_rpb_social_activity);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: returns null when the id is absent, and the caller gets a ClassCastException
    // if the view has another type.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Each bean comes from its getInstance_ factory with this activity as context, and all are
    // assigned before afterInjection runs, which needs the three presenters.
    facebookPresenter = FacebookPresenterImpl_.getInstance_(this);
    twitterPresenter = TwitterPresenterImpl_.getInstance_(this);
    whatsappPresenter = WhatsAppPresenterImpl_.getInstance_(this);
    logger = FlurryEventsLogger_.getInstance_(this);
    dialogFactory = QuestionDialogFactory_.getInstance_(this);
    afterInjection();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // All three setContentView overloads notify after inflation, so the view fields are rebound
    // whenever the content changes.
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

  public static SocialActivity_.IntentBuilder_ intent(Context context) {
    return new SocialActivity_.IntentBuilder_(context);
  }

  public static SocialActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new SocialActivity_.IntentBuilder_(fragment);
  }

  public static SocialActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new SocialActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A missing id leaves the field null; the click blocks below look each button up again and
    // skip it when it is absent.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.general_toolbar));
    facebookButton = ((Button) hasViews.internalFindViewById(R.id.button_facebook));
    twitterButton = ((Button) hasViews.internalFindViewById(R.id.button_twitter));
    whatsappButton = ((Button) hasViews.internalFindViewById(R.id.button_whatsapp));
    {
      View view = hasViews.internalFindViewById(R.id.button_facebook);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            SocialActivity_.this.onFacebookButtonClicked();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.button_twitter);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            SocialActivity_.this.onTwitterButtonClicked();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.button_whatsapp);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            SocialActivity_.this.onWhatsappButtonClicked();
          }
        });
      }
    }
    // Runs last, so onAfterViews sees the toolbar field already bound.
    onAfterViews();
  }

  @Override
  public void onFacebookStatusChanged(final boolean logged) {
    // Runs the parent method on the main thread through UiThreadExecutor with zero delay; the
    // other three @UiThread callbacks below are wrapped the same way.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SocialActivity_.super.onFacebookStatusChanged(logged);
      }
    }, 0L);
  }

  @Override
  public void onTwitterStatusChanged(final boolean logged) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SocialActivity_.super.onTwitterStatusChanged(logged);
      }
    }, 0L);
  }

  @Override
  public void onMessage(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SocialActivity_.super.onMessage(message);
      }
    }, 0L);
  }

  @Override
  public void onError(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SocialActivity_.super.onError(message);
      }
    }, 0L);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<SocialActivity_.IntentBuilder_>
  {

    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, SocialActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // The fragment's activity becomes the intent context, so the fragment must be attached when
      // the builder is created.
      super(fragment.getActivity(), SocialActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), SocialActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The support fragment is used first, then the framework fragment, so the result returns to
      // that fragment's onActivityResult; the context starts the activity only when neither is
      // set.
      if (fragmentSupport_!= null) {
        // This path passes no lastOptions.
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an activity cannot receive results, so requestCode is dropped
            // and the activity is started plainly.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // The returned starter wraps the builder's context, not the fragment.
      return new PostActivityStarter(context);
    }

  }

}
