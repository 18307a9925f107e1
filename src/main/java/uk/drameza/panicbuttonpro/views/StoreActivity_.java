/*
 * Wires StoreActivity at runtime: during onCreate it fills the pref and license key fields,
 * registers itself for view-change events and inflates the store layout. Every setContentView
 * overload tells the notifier, which calls onViewChanged to look up the views, attach the Buy
 * click handler and run onAfterViews. onOptionsItemSelected sends the toolbar home id to
 * onBackClicked, and IntentBuilder_ builds the intent that opens this activity from a context or a
 * fragment.
 */
package uk.drameza.panicbuttonpro.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;

public final class StoreActivity_
    extends StoreActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this activity's notifier so the registration in init_ attaches to it; the previous
    // notifier is put back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here triggers onViewChanged and onAfterViews inside onCreate, so views and
    // adapters exist before onResume starts billing.
    setContentView(R.layout.com_recognos_rpb_store_activity);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies only after the layout is set, so the lookups in onViewChanged can find the views.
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
    // Unchecked cast: the caller's expected type must match the view with that id.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    Resources resources_ = this.getResources();
    settings = new PanicButtonSettings_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Read from resources before super.onCreate, so the key is ready by the time onResume builds
    // the billing processor.
    billingLicenseKey = resources_.getString(R.string.publisher_billing_license_key);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackClicked();
        // Returning true marks the home item as consumed; every other item goes to the superclass.
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static StoreActivity_.IntentBuilder_ intent(Context context) {
    return new StoreActivity_.IntentBuilder_(context);
  }

  public static StoreActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new StoreActivity_.IntentBuilder_(fragment);
  }

  public static StoreActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new StoreActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.general_toolbar);
    mBuyButton = (ImageButton) hasViews.internalFindViewById(R.id.button_buy);
    mLogTextView = (TextView) hasViews.internalFindViewById(R.id.text_view_log);
    mSelectItemSpinner = (Spinner) hasViews.internalFindViewById(R.id.item_choices);
    ownedItemsListView = (ListView) hasViews.internalFindViewById(R.id.owned_items);
    // The click handler is attached only when the layout has the Buy button.
    if (mBuyButton!= null) {
      mBuyButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          StoreActivity_.this.onPurchaseClick();
        }
      }
      );
    }
    // Runs last, after every view field is assigned.
    onAfterViews();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<StoreActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, StoreActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), StoreActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), StoreActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Picks the caller so the result returns to it: a support fragment first, then a platform
     * fragment, then an Activity context; any other context can only start the activity without a
     * result.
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
