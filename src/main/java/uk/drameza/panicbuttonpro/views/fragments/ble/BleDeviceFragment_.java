/*
 * Subclass of BleDeviceFragment that wires up its arguments, dependencies, views and callbacks.
 * onCreate runs init_ first. init_ registers the fragment on its own view-change notifier, reads
 * the address argument, fetches the dialog factory, repository and notification singletons, and
 * turns on the options menu. onCreateView inflates the data-binding layout when the parent returns
 * no view. onViewCreated then fires the notifier, so onViewChanged looks up the widgets, attaches
 * click handlers, stores the binding and calls afterViews. Progress calls are moved to the UI
 * thread and battery and detection work to a background executor, and onDestroyView drops every
 * view reference.
 */
package uk.drameza.panicbuttonpro.views.fragments.ble;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.repository.BleButtonRepositoryImpl_;
import uk.drameza.panicbuttonpro.views.dialogs.AlertDialogFactory_;
import uk.drameza.panicbuttonpro.wearables.ble.BleButtonNotifications_;
import uk.drameza.panicbuttonpro.wearables.ble.R;
import uk.drameza.panicbuttonpro.wearables.ble.databinding.BleDeviceFragmentBinding;

public final class BleDeviceFragment_ extends BleDeviceFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Bundle key shared by FragmentBuilder_.address and injectFragmentArguments_, so the value the
   * builder stores is the one read back into address.
   */
  public static final String ADDRESS_ARG = "address";
  /**
   * Notifier owned by this instance; init_ registers the fragment on it and onViewCreated fires
   * it, which is what triggers onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Root view set in onCreateView; it is null before that and after onDestroyView, and
   * internalFindViewById depends on it.
   */
  private View contentView_;
  private ViewDataBinding viewDataBinding_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this instance's notifier the current one so the registration inside
    // init_ lands on it, and the previous notifier is restored afterwards so later components are
    // unaffected. init_ runs before super.onCreate, so address and the injected singletons are
    // already set when the parent's onCreate runs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null while no content view exists, so a lookup before onCreateView or after
    // onDestroyView gives null instead of failing.
    return (contentView_ == null)? null : (T)contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent's view takes priority; only when the parent returns null is ble_device_fragment
    // inflated through DataBindingUtil, and the binding is kept for onViewChanged and for unbind.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      viewDataBinding_ = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.ble_device_fragment, container, false);
      contentView_ = viewDataBinding_.getRoot();
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // After the parent's teardown, clears the root, unbinds and releases the binding, then nulls
    // each widget field so nothing holds on to the destroyed view hierarchy.
    super.onDestroyView();
    contentView_ = null;
    viewDataBinding_.unbind();
    viewDataBinding_ = null;
    deviceImageView = null;
    nameTextView = null;
    addressTextView = null;
    connectionToggleButton = null;
    autoConnectionSwitch = null;
    optionsLayout = null;
    batteryLevelTextView = null;
    applyButton = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
    alertDialogFactory = AlertDialogFactory_.getInstance_(getActivity());
    bleButtonRepository = BleButtonRepositoryImpl_.getInstance_(getActivity());
    bleButtonNotifications = BleButtonNotifications_.getInstance_(getActivity());
    setHasOptionsMenu(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires the notifier after the parent's onViewCreated, which calls onViewChanged on this
    // fragment with the finished view.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Entry point for creating the fragment with arguments: builder().address(mac).build() gives a
   * BleDeviceFragment_ whose address field is filled from the bundle during onCreate.
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    deviceImageView = (ImageView) hasViews.internalFindViewById(R.id.image_view_ble_icon);
    nameTextView = (TextView) hasViews.internalFindViewById(R.id.text_view_ble_name);
    addressTextView = (TextView) hasViews.internalFindViewById(R.id.text_view_ble_address);
    connectionToggleButton = (ToggleButton) hasViews.internalFindViewById(R.id.button_connection_toggle);
    autoConnectionSwitch = (Switch) hasViews.internalFindViewById(R.id.button_auto_connect);
    optionsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layout_connected_options);
    batteryLevelTextView = (TextView) hasViews.internalFindViewById(R.id.text_view_battery_level);
    applyButton = (Button) hasViews.internalFindViewById(R.id.button_ble_apply);
    // Each listener is attached only if its widget was found. Clicks forward to the parent's
    // handler methods, and the auto-connect switch passes itself so the handler can read its
    // checked state.
    if (autoConnectionSwitch != null) {
      autoConnectionSwitch.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BleDeviceFragment_.this.onAutoConnectClick(((Switch) view));
        }
      });
    }
    if (connectionToggleButton != null) {
      connectionToggleButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BleDeviceFragment_.this.onConnectionToggleClick();
        }
      });
    }
    if (applyButton != null) {
      applyButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BleDeviceFragment_.this.onApplyClick();
        }
      });
    }
    // The binding is cast and stored before afterViews so the parent can use it there; it is null
    // when the parent supplied its own view.
    binding = ((BleDeviceFragmentBinding) viewDataBinding_);
    afterViews();
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    // Missing arguments or a missing address key leave address unchanged.
    if (args_ != null) {
      if (args_.containsKey(ADDRESS_ARG)) {
        address = args_.getString(ADDRESS_ARG);
      }
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    // The menu_ble_device items are inflated before the parent gets the chance to add its own.
    menuInflater.inflate(R.menu.menu_ble_device, menu);
    super.onCreateOptionsMenu(menu, menuInflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // Forget and info are handled here and return true to consume the event; any other id goes to
    // the parent.
    if (itemId == R.id.menu_option_forget) {
      onForgetClicked();
      return true;
    }
    if (itemId == R.id.menu_option_info) {
      onInfoClicked();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onStartProgress(final String message) {
    // Posts the parent's dialog code to the UI thread with no delay, so it can be called from
    // background callbacks.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        BleDeviceFragment_.super.onStartProgress(message);
      }
    }, 0L);
  }

  @Override
  public void onStopProgress() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        BleDeviceFragment_.super.onStopProgress();
      }
    }, 0L);
  }

  @Override
  protected void readBatteryLevelInBackground() {
    // Runs the parent's battery read on a background thread after a 200 ms delay. Any Throwable is
    // passed to the default uncaught-exception handler rather than being swallowed.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 200L, "") {
      @Override
      public void execute() {
        try {
          BleDeviceFragment_.super.readBatteryLevelInBackground();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void updateDetectionConfiguration() {
    // Uses the same background pattern as the battery read, for pushing the detection
    // configuration.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 200L, "") {
      @Override
      public void execute() {
        try {
          BleDeviceFragment_.super.updateDetectionConfiguration();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, BleDeviceFragment> {

    @Override
    public BleDeviceFragment build() {
      // Returns a new BleDeviceFragment_ that holds the builder's bundle, so a value given to
      // address reaches injectFragmentArguments_.
      BleDeviceFragment_ fragment_ = new BleDeviceFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ address(String address) {
      args.putString(ADDRESS_ARG, address);
      return this;
    }

  }

}
