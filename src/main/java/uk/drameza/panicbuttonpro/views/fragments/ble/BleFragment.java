/*
 * Common base for the Bluetooth fragments. It binds to the host activity as a BleFragmentListener,
 * turns BLE failures into Snackbar messages with a follow-up action, and manages one progress
 * dialog. onAttach must succeed before anything else, because it supplies both the listener and
 * the BleButtonAdapter that subclasses use for scanning. Scan exceptions are sorted by reason into
 * a go-back message, a message whose action opens a system screen, or a plain error with a dismiss
 * action.
 */
package uk.drameza.panicbuttonpro.views.fragments.ble;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.polidea.rxandroidble.exceptions.BleScanException;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

import uk.drameza.panicbuttonpro.wearables.ble.R;
import uk.drameza.panicbuttonpro.wearables.ble.api.BleButtonAdapter;
import uk.drameza.panicbuttonpro.wearables.ble.api.BleListener;

@EFragment
public abstract class BleFragment extends Fragment implements BleListener {

    public static final String TAG = "BleFragment";

    /**
     * This field and bleButtonAdapter both come from the host activity in onAttach and are null
     * before it runs.
     */
    protected BleFragmentListener bleFragmentListener;
    BleButtonAdapter bleButtonAdapter;
    /**
     * The dialog currently shown by onStartProgress, or null when none is showing.
     */
    protected ProgressDialog progressDialog = null;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement BleFragmentListener fails here with a ClassCastException
        // naming the activity.
        try {
            bleFragmentListener = (BleFragmentListener) getActivity();
            bleButtonAdapter = bleFragmentListener.getBleButtonAdapter();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement BleFragmentListener");
        }
    }

    public void onBleScanException(BleScanException e) {
        String error = getString(R.string.ble_unknown_error);
        String action = getString(R.string.ble_action);
        // If Bluetooth is missing, the Snackbar offers to go back. If Bluetooth is off, location
        // permission is missing, or location services are off, the action launches the matching
        // system screen. These four cases return before the shared log call.
        switch (e.getReason()) {
            case BleScanException.BLUETOOTH_NOT_AVAILABLE:
                onBleErrorGoBack(getString(R.string.ble_unavailable), "BACK");
                return;
            case BleScanException.BLUETOOTH_DISABLED:
                onBleErrorAction(getString(R.string.ble_disabled), "ENABLE", new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                return;
            case BleScanException.LOCATION_PERMISSION_MISSING:
                onBleErrorAction(getString(R.string.ble_permission), "PERMISSIONS", new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null)));
                return;
            case BleScanException.LOCATION_SERVICES_DISABLED:
                onBleErrorAction(getString(R.string.ble_location), "SETTINGS", new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                return;

            // Scan-failure reasons only replace the message text, then fall through to the shared
            // warning log and a Snackbar whose action just dismisses it. Unknown reasons keep the
            // ble_unknown_error text.
            case BleScanException.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                error = "Failed to register application for bluetooth scan";
                break;
            case BleScanException.SCAN_FAILED_FEATURE_UNSUPPORTED:
                error = "Scan with specified parameters is not supported";
                break;
            case BleScanException.SCAN_FAILED_INTERNAL_ERROR:
                error = "Scan failed due to internal error";
                break;
            case BleScanException.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES:
                error = "Scan cannot start due to limited hardware resources";
                break;
            case BleScanException.SCAN_FAILED_ALREADY_STARTED:
                error = "Scan with the same filters is already started";
                break;
            case BleScanException.UNDOCUMENTED_SCAN_THROTTLE:
                // Example: a retry date 30 seconds ahead gives "Try in 30 seconds". This case logs
                // and shows its own Snackbar, then returns.
                error = String.format(
                        Locale.getDefault(),
                        "Android 7+ does not allow more scans. Try in %d seconds",
                        secondsTill(e.getRetryDateSuggestion())
                );
                Log.w("EXCEPTION", error, e);
                onBleErrorAction(error, action, null);
                return;
            default:

                break;
        }
        Log.w("EXCEPTION", error, e);
        onBleErrorAction(error, action, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing when the fragment is destroyed.
        onStopProgress();
    }

    @Override
    public void onBleFailure(Throwable throwable) {
        // Stops the host's progress indicator first. Only a BleScanException gets a user-facing
        // message; other failures are only logged.
        bleFragmentListener.onProgressStop();
        Log.e("BleFragment",""+ throwable.getMessage());
        if (throwable instanceof BleScanException) {
            onBleScanException((BleScanException)throwable);
        }
    }

    @UiThread
    public void onStartProgress(String message) {
        // Shows an indeterminate dialog with no title and keeps a reference so onStopProgress can
        // dismiss it.
        progressDialog = ProgressDialog.show(getContext(), "", message, true);
    }

    @UiThread
    public void onStopProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    private void onBleErrorAction(String error, String errorAction, final Intent action) {
         // With an intent the Snackbar stays until the user acts on it; without one it shows for
         // the long duration.
         Snackbar snackbar = Snackbar.make(
                 getActivity().findViewById(R.id.layout_coordinator),
                 error,
                 (action != null)? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG
         );
        snackbar.setAction(errorAction, view -> {
            if (action != null) {
                // A negative request code starts the screen without delivering a result back to
                // the activity.
                getActivity().startActivityForResult(action, -1);
            }
            snackbar.dismiss();
        });
        snackbar.show();
    }

    /**
     * Used when Bluetooth is unavailable; the action runs the activity's back handling, which
     * leaves this screen.
     */
    private void onBleErrorGoBack(String error, String errorAction) {
        Snackbar snackbar = Snackbar.make(
                getActivity().findViewById(R.id.layout_coordinator),
                error,
                Snackbar.LENGTH_LONG
        );
        snackbar.setAction(errorAction, view -> {
            getActivity().onBackPressed();
            snackbar.dismiss();
        });
        snackbar.show();
    }

    private long secondsTill(Date retryDateSuggestion) {
        // Converts the gap to whole seconds by truncating: a retry 29,900 ms away gives 29, and a
        // date already passed gives a negative number.
        return TimeUnit.MILLISECONDS.toSeconds(retryDateSuggestion.getTime() - System.currentTimeMillis());
    }

    /**
     * Shows a short Snackbar on the activity's coordinator layout, for brief notices from
     * subclasses.
     */
    protected void onMessage(String message) {
        Snackbar.make(
                getActivity().findViewById(R.id.layout_coordinator),
                message,
                Snackbar.LENGTH_SHORT
        ).show();
    }

    protected Drawable getDrawable(int res) {
        return ContextCompat.getDrawable(getActivity(), res);
    }
}
