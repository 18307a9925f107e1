/*
 * Scanning screen that lists nearby Bluetooth devices and lets the user pick an alert button. The
 * floating button starts or stops a scan on the shared BleButtonAdapter, with this fragment as the
 * listener. Found devices that have a name are added to the list adapter. The start and stop
 * callbacks swap the button icon, drive the host's progress indicator and refresh the options
 * menu. Tapping a row passes the MAC address to the host only for alert buttons, and pausing the
 * screen stops any scan.
 */
package uk.drameza.panicbuttonpro.views.fragments.ble;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.polidea.rxandroidble.RxBleDevice;
import com.polidea.rxandroidble.exceptions.BleScanException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.wearables.ble.api.BleScanListener;

/**
 * Fragment that displays all available Bluetooth SMART devices for configuration.
 */
@EFragment(R.layout.ble_search_fragment)
@OptionsMenu(R.menu.menu_ble_search)
public class BleSearchFragment extends BleFragment implements BleScanListener {

    public static final String TAG = "BleSearchFragment";

    /**
     * List adapter backing bleListView; onAfterViews attaches it.
     */
    @Bean
    RxBleDeviceAdapter rxBleDeviceAdapter;

    @ViewById(R.id.button_scan_ble)
    FloatingActionButton scanToggleButton;

    @ViewById(android.R.id.list)
    ListView bleListView;

    @ViewById(R.id.text_view_instructions)
    TextView instructionsTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @AfterViews
    protected void onAfterViews() {
        bleListView.setAdapter(rxBleDeviceAdapter);
        // The instructions text shows in place of the list while the adapter holds no devices.
        bleListView.setEmptyView(instructionsTextView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops scanning whenever the fragment is paused, so a scan does not keep running while
        // the screen is not in front.
        bleButtonAdapter.stopScan();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clear is offered only when there are results and no scan is running. onScanStart and
        // onScanStop invalidate the menu so this check runs again.
        if (rxBleDeviceAdapter.isEmpty() || bleButtonAdapter.isScanning()) {
            menu.findItem(R.id.menu_option_ble_clear).setVisible(false);
        } else {
            menu.findItem(R.id.menu_option_ble_clear).setVisible(true);
        }
    }

    @Click(R.id.button_scan_ble)
    protected void onScanToggleClick() {
        if (bleButtonAdapter.isScanning()) {
            bleButtonAdapter.stopScan();
        } else {
            bleButtonAdapter.scan(this);
        }
    }

    @OptionsItem(R.id.menu_option_ble_clear)
    protected void onClearOptionSelected() {
        // Ignored while a scan is running, matching the hidden menu item.
        if (!bleButtonAdapter.isScanning()) {
            clearScanResults();
        }
    }

    @OptionsItem(R.id.menu_option_buy)
    protected void onBuyOptionSelected() {
        Intent navigateIntent = new Intent(Intent.ACTION_VIEW);
        navigateIntent.setData(Uri.parse(getString(R.string.ble_shop_url)));
        // If no app can open the shop link, the exception's message is shown in a Snackbar
        // instead.
        try {
            getActivity().startActivity(navigateIntent);
        } catch (Exception e) {
            onMessage(e.getLocalizedMessage());
        }
    }

    @ItemClick(android.R.id.list)
    void onBleListViewItemClick(RxBleDevice device) {
        // Other devices are ignored; the host receives only the MAC address, not the device
        // object.
        if (BleItemView.isAlertButton(device)) {
            bleFragmentListener.onBleDevice(device.getMacAddress());
        }
    }

    @Override
    public void onRxBleDeviceFound(RxBleDevice rxBleDevice) {
        Log.d(TAG, String.format("RxBleDevice[name=%s,address=%s]", rxBleDevice.getName(), rxBleDevice.getMacAddress()));
        // Devices with a null or empty name are logged but not listed.
        if (!TextUtils.isEmpty(rxBleDevice.getName())) {
            rxBleDeviceAdapter.add(rxBleDevice);
        }
    }

    @Override
    public void onScanStart() {
        bleFragmentListener.onProgressStart();
        scanToggleButton.setImageResource(R.drawable.ic_stop_36dp);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onScanStop() {
        bleFragmentListener.onProgressStop();
        scanToggleButton.setImageResource(R.drawable.ic_bluetooth_searching_36dp);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onBleFailure(Throwable throwable) {
        // Replaces the base handling: it logs the failure and routes scan exceptions to
        // onBleScanException, but does not call onProgressStop on the host.
        Log.e(TAG,""+ throwable.getMessage());
        if (throwable instanceof BleScanException) {
            onBleScanException((BleScanException)throwable);
        }
    }

    private void clearScanResults() {
        rxBleDeviceAdapter.clear();
    }

}
