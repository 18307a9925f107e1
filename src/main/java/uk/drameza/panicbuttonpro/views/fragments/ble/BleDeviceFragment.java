/*
 * Screen for one remembered BLE button, identified by the address argument. onCreate starts a
 * foreground service for that address, onResume binds to it and registers for connection-state
 * events, and onPause undoes both. Each state event drives the toggle, auto-connect switch,
 * options and apply button through onEvent and its helpers. Once connected, the battery level is
 * read after a short delay, and when the user started the connection the saved detection and
 * stealth settings are written in a chain that closes the progress indicator at its end.
 */
package uk.drameza.panicbuttonpro.views.fragments.ble;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.databinding.ObservableField;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.widget.ImageViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.RxBleDevice;

import de.greenrobot.event.EventBus;

import java.math.BigInteger;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.BindingObject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.DataBound;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.repository.BleButtonRepository;
import uk.drameza.panicbuttonpro.repository.BleButtonRepositoryImpl;
import uk.drameza.panicbuttonpro.util.HexString;
import uk.drameza.panicbuttonpro.views.dialogs.AlertDialogFactory;
import uk.drameza.panicbuttonpro.views.dialogs.DialogListener;
import uk.drameza.panicbuttonpro.wearables.ble.BleButtonNotifications;
import uk.drameza.panicbuttonpro.wearables.ble.BleForegroundService;
import uk.drameza.panicbuttonpro.wearables.ble.BleViewModel;
import uk.drameza.panicbuttonpro.wearables.ble.databinding.BleDeviceFragmentBinding;
import uk.drameza.panicbuttonpro.wearables.ble.messages.BatteryLevelMessage;
import uk.drameza.panicbuttonpro.wearables.ble.messages.DetectionWriteMessage;
import uk.drameza.panicbuttonpro.wearables.ble.messages.StealthWriteMessage;

@DataBound
@EFragment(R.layout.ble_device_fragment)
@OptionsMenu(R.menu.menu_ble_device)
public class BleDeviceFragment extends BleFragment {

    public static final String TAG = "BleDeviceFragment";
    /**
     * Delay in milliseconds before each background BLE operation starts.
     */
    public static final int OPERATION_DELAY_VALUE = 200;

    @FragmentArg
    protected String address;

    /**
     * State events reach onEvent only while registered, which is between onResume and onPause.
     */
    EventBus Bus = EventBus.getDefault();

    @BindingObject
    BleDeviceFragmentBinding binding;

    @Bean(AlertDialogFactory.class)
    protected AlertDialogFactory alertDialogFactory;

    @Bean(BleButtonRepositoryImpl.class)
    BleButtonRepository bleButtonRepository;

    @Bean
    BleButtonNotifications bleButtonNotifications;

    @ViewById(R.id.button_connection_toggle)
    ToggleButton connectionToggleButton;

    @ViewById(R.id.layout_connected_options)
    LinearLayout optionsLayout;

    @ViewById(R.id.button_auto_connect)
    Switch autoConnectionSwitch;

    @ViewById(R.id.image_view_ble_icon)
    ImageView deviceImageView;

    @ViewById(R.id.button_ble_apply)
    Button applyButton;

    @ViewById(R.id.text_view_ble_address)
    TextView addressTextView;

    @ViewById(R.id.text_view_ble_name)
    TextView nameTextView;

    @ViewById(R.id.text_view_battery_level)
    TextView batteryLevelTextView;

    /**
     * Set only when the user starts a connection, so that the next CONNECTED state pushes the
     * saved settings once; other connections leave it false and write nothing.
     */
    private boolean shouldApplyLocalConfiguration = false;

    private RxBleDevice rxBleDevice;

    private BleViewModel bleViewModel;

    private BleForegroundService bleForegroundService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        setHasOptionsMenu(true);
        // The address goes in as an extra so the started service knows which device it serves; the
        // bind in onResume then reaches this same service.
        Intent mServiceIntent = new Intent(getActivity(), BleForegroundService.class);
        mServiceIntent.putExtra("panicbuttonpro.wearable.extra.ADDRESS", address);
        getActivity().startService(mServiceIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bus.register(this);
        Log.d(TAG, String.format("onResume(address = %s)", address));
        // Binding completes asynchronously; bleForegroundService stays null until
        // onServiceConnected runs.
        bindBleForegroundService();
    }

    @AfterViews
    void afterViews() {
        // A model saved in the repository wins; only when none exists is a fresh one made holding
        // just the address argument.
        bleViewModel = bleButtonRepository.get();
        if (bleViewModel == null) {
            bleViewModel = new BleViewModel();
            bleViewModel.setAddress(new ObservableField<>(address));
        }
        binding.setBle(bleViewModel);

        rxBleDevice = bleButtonAdapter.getBleDevice(address);
        if (rxBleDevice != null) {
            Log.d(TAG, "Managing device" + rxBleDevice.toString());
            deviceImageView.setImageDrawable(getDrawable(uk.drameza.panicbuttonpro.wearables.ble.R.drawable.ic_ble_button_36dp));
            // Applies the device's current state at once so the controls match it without waiting
            // for the next event.
            onEvent(rxBleDevice.getConnectionState());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onStopProgress();
        Bus.unregister(this);
        // Pairs with the bind in onResume, so each resume and pause cycle binds and unbinds once.
        getActivity().unbindService(mServiceConnection);
    }

    @Click(R.id.button_auto_connect)
    protected void onAutoConnectClick(Switch autoConnect){
        bleButtonRepository.save(bleViewModel);
    }


    @OptionsItem(R.id.menu_option_forget)
    protected void onForgetClicked(){
        alertDialogFactory.getConfirmationDialog(
                getString(uk.drameza.panicbuttonpro.wearables.ble.R.string.ble_forget_confirmation_text),
                new DialogListener() {
                    @Override
                    public void onConfirm() {
                        // The connection is closed before the listener is told to forget the
                        // device, and the address is cleared so this fragment no longer refers to
                        // it.
                        if (bleButtonAdapter.isConnected()) {
                            bleButtonAdapter.disconnect();
                        }
                        bleFragmentListener.onForgetBleDevice(address);
                        address = null;
                        // Stopping the service also removes its foreground notification; the saved
                        // settings are cleared before the listener switches to device search.
                        bleForegroundService.stopForeground(true);
                        bleForegroundService.stopSelf();
                        bleButtonRepository.clear();
                        bleFragmentListener.onBleSearch();
                    }
                    @Override
                    public void onDismiss() {
                        Log.d(TAG, "Dismiss forget device");
                    }
                }).show();
    }

    @OptionsItem(R.id.menu_option_info)
    protected void onInfoClicked(){
        Intent openUrl = new Intent(Intent.ACTION_VIEW);
        openUrl.setData(Uri.parse(getString(uk.drameza.panicbuttonpro.wearables.ble.R.string.ble_website_url)));
        try {
            getActivity().startActivity(openUrl);
        } catch(Exception e){
            onMessage(e.getLocalizedMessage());
        }
    }

    @Click(R.id.button_connection_toggle)
    void onConnectionToggleClick(){
        if(bleButtonAdapter.isConnected()) {
            Log.d(TAG, "Button is connected, disconnect...");
            bleButtonAdapter.disconnect();
        } else {
            Log.d(TAG, "Button is disconnected, connect...");
            // Marks this connection as user-started so onBleConnected pushes the saved settings
            // once it completes.
            shouldApplyLocalConfiguration = true;
            bleButtonAdapter.connect(address, autoConnectionSwitch.isChecked(), bleForegroundService);
        }
    }

    @Click({
            R.id.button_ble_apply,
    })
    void onApplyClick(){
        Log.d(TAG, bleViewModel.toString());
        // The model is stored before the device write begins, so the saved copy holds the values
        // being sent.
        bleButtonRepository.save(bleViewModel);
        updateConfiguration();
    }

    protected void updateConfiguration(){
        // The progress opened here is closed only in updateStealthConfiguration's callback, after
        // both writes have answered.
        onStartProgress(getString(uk.drameza.panicbuttonpro.wearables.ble.R.string.general_updating_text));
        updateDetectionConfiguration();
    }

    public void onEvent(RxBleConnection.RxBleConnectionState connectionState){
        Log.d(TAG, "Ble connection state:" + connectionState.name());
        // The state name is only shown briefly: updateUI at the end replaces the text with connect
        // or disconnect and resets the options visibility from isConnected.
        connectionToggleButton.setText(connectionState.name());
        switch(connectionState){
            case CONNECTING:
                onConnectingStart();
                connectionToggleButton.setEnabled(false);
                connectionToggleButton.setClickable(false);
                connectionToggleButton.setChecked(false);
                autoConnectionSwitch.setVisibility(View.VISIBLE);
                autoConnectionSwitch.setEnabled(false);
                optionsLayout.setVisibility(View.GONE);
                applyButton.setVisibility(View.GONE);
                break;
            case CONNECTED:
                onBleConnected();
                break;
            case DISCONNECTED:
                onBleDisconnected();
                break;
            // Unlike CONNECTING, the apply button keeps its visibility and is only disabled, and
            // the auto-connect switch keeps its enabled state.
            case DISCONNECTING:
                connectionToggleButton.setEnabled(false);
                connectionToggleButton.setClickable(false);
                connectionToggleButton.setChecked(false);
                autoConnectionSwitch.setVisibility(View.VISIBLE);
                optionsLayout.setVisibility(View.GONE);
                applyButton.setEnabled(false);
                break;
        }
        // Runs after every state, so its text and options visibility take precedence over what the
        // switch above set.
        updateUI();
    }

    private void onBleDisconnected(){
        onConnectingStop();
        connectionToggleButton.setEnabled(true);
        connectionToggleButton.setClickable(true);
        connectionToggleButton.setChecked(false);
        autoConnectionSwitch.setVisibility(View.VISIBLE);
        // Auto-connect can only be changed while disconnected, since CONNECTED hides the switch.
        autoConnectionSwitch.setEnabled(true);
        optionsLayout.setVisibility(View.GONE);
        applyButton.setVisibility(View.GONE);
        batteryLevelTextView.setVisibility(View.INVISIBLE);
    }

    private void onBleConnected(){
        onConnectingStop();
        connectionToggleButton.setEnabled(true);
        connectionToggleButton.setClickable(true);
        connectionToggleButton.setChecked(true);
        autoConnectionSwitch.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.VISIBLE);
        applyButton.setEnabled(true);
        applyButton.setVisibility(View.VISIBLE);
        readBatteryLevelInBackground();
        // The flag is cleared before writing so a later reconnect does not repeat the write unless
        // the user starts it again.
        if(shouldApplyLocalConfiguration) {
            shouldApplyLocalConfiguration = false;
            updateConfiguration();
        }
    }

    public void onConnectingStart(){
        bleFragmentListener.onProgressStart();
    }

    public void onConnectingStop(){
        bleFragmentListener.onProgressStop();
    }

    @UiThread
    protected void onBatteryLevelRead(int batteryLevel) {
        Log.d(TAG, "Battery level:" + batteryLevel);
        // Level bucketed in steps of 20 to pick the icon colour
        int batteryInterval = Math.round(batteryLevel / 20);
        Log.d(TAG, "Battery interval " + batteryInterval);
        Drawable batteryIcon = getDrawable(uk.drameza.panicbuttonpro.wearables.ble.R.drawable.ic_battery_24dp);
        // Integer division truncates before the rounding, so 0 to 19 gives 0 and the critical
        // colour, 20 to 39 gives 1 and the warning colour, and 40 or more, such as 100 giving 5,
        // falls to the normal colour.
        switch (batteryInterval){
            case 1:
                batteryIcon.setColorFilter(
                        getResources().getColor(uk.drameza.panicbuttonpro.wearables.ble.R.color.com_recognos_rpb_warning_color),
                        PorterDuff.Mode.SRC_IN
                );
                break;
            case 0:
                batteryIcon.setColorFilter(
                        getResources().getColor(uk.drameza.panicbuttonpro.wearables.ble.R.color.com_recognos_rpb_critical_color),
                        PorterDuff.Mode.SRC_IN
                );
                break;
            default:
                batteryIcon.setColorFilter(
                        getResources().getColor(uk.drameza.panicbuttonpro.wearables.ble.R.color.com_recognos_rpb_normal_color),
                        PorterDuff.Mode.SRC_IN
                );
                break;
        }
        batteryLevelTextView.setVisibility(View.VISIBLE);
        // The doubled percent sign prints a literal one, so 85 becomes "85%".
        batteryLevelTextView.setText(String.format(Locale.getDefault(), "%d%%", batteryLevel));
        // The tinted icon sits on the end side of the text, which follows the layout direction.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(batteryLevelTextView, null, null, batteryIcon, null);
    }

    /**
     * Runs off the main thread after the delay; the callback receives the raw response bytes.
     */
    @Background(delay = OPERATION_DELAY_VALUE)
    protected void readBatteryLevelInBackground() {
        Log.d(TAG, "Reading battery level...");
        bleButtonAdapter.send(new BatteryLevelMessage(), (bytes) -> {
            // BigInteger reads the bytes as a big-endian two's complement number, so {0x00, 0x5A}
            // gives 90, while a single byte 0xFF gives -1.
            int batteryLevel = new BigInteger(bytes).intValue();
            // The model is updated before the display so the bound views and the icon show the
            // same value.
            this.bleViewModel.setBattery(new ObservableField<>(batteryLevel));
            onBatteryLevelRead(batteryLevel);
        });
    }

    @Background(delay = OPERATION_DELAY_VALUE)
    protected void updateDetectionConfiguration(){
        Log.d(TAG, "Updating detection configuration...");
        bleButtonAdapter.send(
                new DetectionWriteMessage(HexString.hexToBytes(bleViewModel.getPressTypeValue())), (info) -> {
                    Log.d(TAG, "Detection configuration updated!");
                    this.updateStealthConfiguration();
                });
    }

    protected void updateStealthConfiguration(){
        Log.d(TAG, "Updating stealthMode configuration...");
        bleButtonAdapter.send(
                new StealthWriteMessage(HexString.hexToBytes(bleViewModel.getStealthModeValue())),(info) -> {
                    Log.d(TAG, "Stealth configuration updated!");
                    // Last step of the chain, closing the progress opened in updateConfiguration.
                    this.onStopProgress();
                });
    }

    private void updateUI(){
        // Colours and text follow the adapter's live connection, not the state passed to onEvent.
        if(bleButtonAdapter.isConnected()){
            ImageViewCompat.setImageTintList(
                    deviceImageView,
                    ColorStateList.valueOf(
                            getResources().getColor(uk.drameza.panicbuttonpro.wearables.ble.R.color.com_recognos_rpb_normal_color)
                    )
            );
            connectionToggleButton.setText(uk.drameza.panicbuttonpro.wearables.ble.R.string.ble_disconnect_text);
            optionsLayout.setVisibility(View.VISIBLE);
        } else {
            ImageViewCompat.setImageTintList(
                    deviceImageView,
                    ColorStateList.valueOf(
                            getResources().getColor(uk.drameza.panicbuttonpro.wearables.ble.R.color.com_recognos_rpb_neutral_color)
                    )
            );
            connectionToggleButton.setText(uk.drameza.panicbuttonpro.wearables.ble.R.string.ble_connect_text);
            optionsLayout.setVisibility(View.GONE);
        }
    }

    private void bindBleForegroundService() {
        Intent intent = new Intent(getActivity(), BleForegroundService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * Holds the bound service used by connect and forget, and sets it back to null when the
     * service goes away.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Log.d(TAG, "BleForegroundService connected.");
            bleForegroundService = ((BleForegroundService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bleForegroundService = null;
            Log.d(TAG, "BleForegroundService disconnected.");
        }

    };

}
