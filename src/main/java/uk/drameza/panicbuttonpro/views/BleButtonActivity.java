/*
 * Hosts the Bluetooth LE button setup screens by swapping either a search fragment or a device
 * fragment into one container, choosing the device screen whenever a stored address exists. The
 * screen is chosen three times: in onCreate from the "fragment" extra, again in onStart from the
 * saved address, and again once the user answers the prompt to enable Bluetooth. Fragments call
 * back through the listener interface to switch screens, forget the device, reach the shared
 * button adapter and show or hide the toolbar progress bar. onResume asks the user to turn
 * Bluetooth on unless a prompt result has already arrived.
 */
package uk.drameza.panicbuttonpro.views;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.views.fragments.ble.BleDeviceFragment_;
import uk.drameza.panicbuttonpro.views.fragments.ble.BleFragmentListener;
import uk.drameza.panicbuttonpro.views.fragments.ble.BleSearchFragment_;
import uk.drameza.panicbuttonpro.wearables.ble.BleButtonAdapter;
import uk.drameza.panicbuttonpro.wearables.ble.BleButtonSettings_;
import uk.drameza.panicbuttonpro.wearables.ble.BleViewModel;

@EActivity(uk.drameza.panicbuttonpro.wearables.ble.R.layout.ble_activity)
public class BleButtonActivity extends AppCompatActivity implements BleFragmentListener {

    public static final String TAG = BleButtonActivity.class.getSimpleName();

    /**
     * Request code matched by onBluetoothEnableResult; the result dispatch in the subclass
     * switches on the literal 111, so the two must change together.
     */
    private static final int REQUEST_ENABLE_BT = 111;

    @Bean(BleButtonAdapter.class)
    protected uk.drameza.panicbuttonpro.wearables.ble.api.BleButtonAdapter bleButtonAdapter;

    /**
     * Preference store for the paired button; onBleDevice writes the address into it and
     * onForgetBleDevice clears it.
     */
    @Pref
    protected BleButtonSettings_ bleButtonSettings;

    @ViewById(R.id.general_toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.toolbar_progress_bar)
    protected ProgressBar progressBar;

    /**
     * Name of the first screen to show, filled from the "fragment" intent extra before this
     * class's onCreate runs.
     */
    @Extra
    protected String fragment;

    /**
     * Becomes true once the enable prompt has answered, so onResume does not prompt again; nothing
     * shown here sets it back to false.
     */
    private boolean fromActivityResult = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment();
    }

    @OptionsItem(android.R.id.home)
    protected void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Hides the spinner before leaving, so progress started by a fragment does not stay on
        // screen.
        onProgressStop();
        // Neither onBleSearch nor onBleDevice adds its transaction to the back stack, so with only
        // those screens shown this branch finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    private void loadFragment() {
        if (fragment != null) {
            // Unknown names, like a null extra, fall back to the search screen;
            // "BleDeviceFragment" opens the device screen for the stored address.
            switch (fragment) {
                case "BleSearchFragment":
                    onBleSearch();
                    break;
                case "BleDeviceFragment":
                    onBleDevice(bleButtonSettings.address().get());
                    break;
                default:
                    onBleSearch();
            }
        } else {
            onBleSearch();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSupportActionBar().setTitle(uk.drameza.panicbuttonpro.wearables.ble.R.string.ble_button_title);
        // Runs each time the activity becomes visible and overrides the choice made by
        // loadFragment: for example, extra "BleSearchFragment" with a saved address still ends on
        // the device screen.
        final String address = bleButtonSettings.address().get();
        if (TextUtils.isEmpty(address)) {
            onBleSearch();
        } else {
            onBleDevice(address);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onActivityResult is delivered before onResume, the flag is already set after the
        // user answers, which prevents a prompt loop.
        if(!isBluetoothEnabled(this) && !fromActivityResult) enableBluetoothRequest();
    }

    public static boolean isBluetoothEnabled(Context context) {
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = bluetoothManager.getAdapter();
        return adapter.isEnabled();
    }

    private void enableBluetoothRequest() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    @AfterViews
    protected void onAfterViews() {
        // The toolbar field is bound before this runs; enabling home-as-up routes the arrow to
        // onBackClicked.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onBleSearch() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in the container and tags the new one
        // "BleSearchFragment".
        fragmentTransaction.replace(uk.drameza.panicbuttonpro.wearables.ble.R.id.fragment_container,
                BleSearchFragment_.builder().build(), "BleSearchFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void onBleDevice(final String address) {
        // The address is saved first, so onStart and the Bluetooth-enable result reopen this
        // device later.
        bleButtonSettings.address().put(address);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // When the back stack has entries, no fragment is added: the top entry is popped if its
        // name is "BleDeviceFragment" and left alone otherwise.
        if(fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry backStackEntry =
                    fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
            final String tag = backStackEntry.getName();
            if(tag.equals("BleDeviceFragment")) fragmentManager.popBackStack();
        } else {
            // With an empty back stack the device fragment, built with the address as its
            // argument, replaces the container content.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(uk.drameza.panicbuttonpro.wearables.ble.R.id.fragment_container,
                    BleDeviceFragment_.builder().address(address).build(), "BleDeviceFragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBleDevice(final BleViewModel model) {
    }

    @Override
    public void onForgetBleDevice(final String address) {
        // Clears every stored button setting, so the next onStart finds no address and shows the
        // search screen; the address argument is not used.
        bleButtonSettings.clear();
        bleButtonAdapter.disconnect();
        onProgressStop();
    }

    @Override
    public uk.drameza.panicbuttonpro.wearables.ble.api.BleButtonAdapter getBleButtonAdapter() {
        return bleButtonAdapter;
    }

    @Override
    public void onProgressStart() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressStop() {
        progressBar.setVisibility(View.GONE);
    }

    @OnActivityResult(REQUEST_ENABLE_BT)
    protected void onBluetoothEnableResult(final int result) {
        Log.d(TAG, "onBluetoothEnableResult()");
        // Set before onResume runs so that onResume does not show the prompt again.
        fromActivityResult = true;
        if (result == RESULT_OK) {
            Log.d(TAG, "Bluetooth enabled by user");
            // The activity is not restarted after the prompt, so the screen onStart chose reloads.
            final String address = bleButtonSettings.address().get();
            if (TextUtils.isEmpty(address)) {
                onBleSearch();
            } else {
                onBleDevice(address);
            }
        } else {
            Log.d(TAG, "Bluetooth NOT enabled by user");
            // Declining closes the activity rather than leaving a screen open with the adapter
            // off.
            finish();
        }
    }
}
