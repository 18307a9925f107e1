/*
 * Base for preference screens that need runtime permissions, with shared toast and analytics
 * helpers. requestPermissionsIfRequired either reports the permissions as granted at once or asks
 * through EasyPermissions. The system's answer arrives in onRequestPermissionsResult, which
 * forwards it to EasyPermissions, which then calls onPermissionsGranted or onPermissionsDenied. On
 * denial, a permanently denied permission leads to the app settings screen; otherwise the host
 * Activity goes back. Subclasses override the callbacks to act on the result.
 */
package uk.drameza.panicbuttonpro.views.fragments;

import android.preference.PreferenceFragment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.log.FlurryEventsLogger_;
import uk.drameza.panicbuttonpro.permissions.PermissionsHelper_;

public abstract class StockPreferenceFragment extends PreferenceFragment
        implements EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks{

    private static final String TAG = "PreferenceFragment";

    protected void onMessage(String message) {

        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    protected void logEvent(final String event) {
        FlurryEventsLogger_.getInstance_(getActivity()).logEvent(event);
    }

    public void requestPermissionsIfRequired(final int requestCode, final String[] permissions,
                                              final String rationale) {

        // When all permissions are already held, the grant callback runs immediately with the full
        // list, so subclasses handle both paths in onPermissionsGranted.
        if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
            onPermissionsGranted(requestCode, Arrays.asList(permissions));
        } else {
            EasyPermissions.requestPermissions(this,
                    rationale, requestCode, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(final int requestCode, @NonNull final List<String> perms) {
        Log.d(TAG, String.format("Permissions granted: %d, %s", requestCode, ArrayUtils.toString(perms)));
    }

    @Override
    public void onPermissionsDenied(final int requestCode, @NonNull final List<String> perms) {
        Log.d(TAG, String.format("Permissions denied: %d, %s", requestCode, ArrayUtils.toString(perms)));

        // The rationale text is looked up by request code, so it matches the request that was
        // refused.
        final String rationale = PermissionsHelper_.getInstance_(getActivity()).getRationaleWhenDenied(requestCode);

        // A permanently denied permission cannot be requested again, so the only route left is the
        // system settings screen opened through AppSettingsDialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.permission_required)
                    .setRationale(rationale)
                    .setThemeResId(R.style.StandardDialog)
                    .build().show();
        } else {
            onRationaleDenied(requestCode);
        }
    }

    @Override
    public void onRationaleAccepted(final int requestCode) {
        Log.d(TAG, "onRationaleAccepted()");
    }

    @Override
    public void onRationaleDenied(final int requestCode) {
        Log.d(TAG, "onRationaleDenied()");

        // Leaving the screen closes a preference page whose required permission was refused
        // instead of showing it without that permission.
        getActivity().onBackPressed();
    }
}
