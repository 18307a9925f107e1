/*
 * Subclass of BleItemView that inflates the ble_item layout into itself and fills the three widget
 * fields. The constructor registers the view on its own notifier. build then calls
 * onFinishInflate, which inflates the layout once and fires the notifier so onViewChanged looks up
 * the widgets. Rows should come from build rather than the constructor, since only that path
 * inflates them before bind is used.
 */
package uk.drameza.panicbuttonpro.views.fragments.ble;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.wearables.ble.R;

public final class BleItemView_ extends BleItemView
    implements HasViews, OnViewChangedListener {

  /**
   * Prevents a second inflation when onFinishInflate is reached both from build and from framework
   * inflation.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public BleItemView_(Context context) {
    super(context);
    init_();
  }

  public static BleItemView build(Context context) {
    BleItemView_ instance = new BleItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.ble_item, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swaps in this view's notifier only for the registration, then restores the previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Searches this view's own children, which hold the inflated layout.
    return (T)findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    bleImageView = (ImageView) hasViews.internalFindViewById(R.id.image_view_ble_icon);
    bleNameTextView = (TextView) hasViews.internalFindViewById(R.id.text_view_ble_name);
    bleAddressTextView = (TextView) hasViews.internalFindViewById(R.id.text_view_ble_address);
  }

}
