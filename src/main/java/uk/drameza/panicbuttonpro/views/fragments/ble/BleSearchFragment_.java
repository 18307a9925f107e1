/*
 * Adds the view and lifecycle wiring to BleSearchFragment. During onCreate it registers itself for
 * view notifications, creates a device adapter for the host activity and turns on the options
 * menu. Once the layout exists, onViewCreated fires onViewChanged, which looks up the list,
 * instructions text and scan button, attaches the click handlers and then runs onAfterViews. Menu
 * choices are routed by item id, and progress calls are moved onto the UI thread. View fields are
 * cleared in onDestroyView and found again for the next view.
 */
package uk.drameza.panicbuttonpro.views.fragments.ble;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.polidea.rxandroidble.RxBleDevice;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.drameza.panicbuttonpro.wearables.ble.R;

public final class BleSearchFragment_ extends BleSearchFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static BleSearchFragment_.FragmentBuilder_ builder() {
        return new BleSearchFragment_.FragmentBuilder_();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so the registration inside init_ lands on
        // it, then restores the previous notifier once creation is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Runs before super.onCreate, so the adapter field is already set when the base onCreate
        // runs.
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may supply its own view; only when it returns null is the search layout
        // inflated, with attachToRoot false because the fragment manager adds it to the container.
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.ble_search_fragment, container, false);
        }

        return this.contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields keeps the destroyed hierarchy unreachable from this fragment;
        // onViewChanged sets them again when a new view is created.
        this.contentView_ = null;
        this.bleListView = null;
        this.instructionsTextView = null;
        this.scanToggleButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each creation of the fragment builds a new adapter bound to the activity context, so
        // devices listed by an earlier instance are not carried over.
        this.rxBleDeviceAdapter = RxBleDeviceAdapter_.getInstance_(this.getActivity());
        this.setHasOptionsMenu(true);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ was already set by onCreateView, so the lookups made in onViewChanged can
        // find the views.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView or after onDestroyView, which the null checks in
        // onViewChanged allow for.
        return this.contentView_ == null?null:(T)this.contentView_.findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        this.bleListView = (ListView)hasViews.internalFindViewById(android.R.id.list);
        this.instructionsTextView = (TextView)hasViews.internalFindViewById(R.id.text_view_instructions);
        this.scanToggleButton = (FloatingActionButton)hasViews.internalFindViewById(R.id.button_scan_ble);
        if(this.scanToggleButton != null) {
            this.scanToggleButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    BleSearchFragment_.this.onScanToggleClick();
                }
            });
        }

        if(this.bleListView != null) {
            this.bleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cast requires the list adapter to return RxBleDevice items, as
                    // RxBleDeviceAdapter.getItem does.
                    BleSearchFragment_.this.onBleListViewItemClick((RxBleDevice)parent.getAdapter().getItem(position));
                }
            });
        }

        // Runs last, so onAfterViews sees the looked-up views with their listeners already
        // attached.
        this.onAfterViews();
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_ble_search, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Returning true marks the selection as handled; any other id falls through to the base
        // class.
        if (itemId == R.id.menu_option_ble_clear) {
            this.onClearOptionSelected();
            return true;
        }
        if (itemId == R.id.menu_option_buy) {
            this.onBuyOptionSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onStartProgress(final String message) {
        // Posts the base call to the UI thread with zero delay, so progress can be reported from a
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                BleSearchFragment_.super.onStartProgress(message);
            }
        }, 0L);
    }

    public void onStopProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                BleSearchFragment_.super.onStopProgress();
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<BleSearchFragment_.FragmentBuilder_, BleSearchFragment> {
        public FragmentBuilder_() {
        }

        public BleSearchFragment build() {
            BleSearchFragment_ fragment_ = new BleSearchFragment_();
            // Copies the arguments collected by the builder into the new fragment before returning
            // it as the base type.
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
