/*
 * The fragment counterpart of the permission base. It forwards permission results to
 * EasyPermissions. On denial it shows an app settings dialog the first time some permission is
 * permanently denied. Any other denial goes to onRationaleDenied, which here hands control to the
 * host activity's back handling.
 */
package uk.drameza.panicbuttonpro.permissions;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import uk.drameza.panicbuttonpro.R;

public abstract class PermissionsAwareFragment extends Fragment implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks{
    private static final String TAG = "PermissionsFragment";

    private boolean requestedSettingsChange = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The EasyPermissions call is what reaches the grant and denial callbacks below, so
        // subclasses that override this method must keep calling super.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d(TAG, "Permissions granted:" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        PermissionsHelper helper = PermissionsHelper_.getInstance_(getActivity());

        // (Optional) Check whether the user denied permissions and checked NEVER ASK AGAIN.
        // This will display a dialog directing them to enable the permission in app settings.
        String rationale = helper.getRationaleWhenDenied(requestCode);
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms) && !requestedSettingsChange) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.permission_required)
                    .setRationale(rationale)
                    .setThemeResId(R.style.StandardDialog)
                    .build().show();
            // After the first dialog, later permanent denials in this fragment go straight to
            // onRationaleDenied.
            requestedSettingsChange = true;
        }else{
            onRationaleDenied(requestCode);
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Log.d(TAG, "onRationaleAccepted()");
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Log.d(TAG, "onRationaleDenied()");
        // A declined rationale and a denial that is not permanent both end here. getActivity must
        // be non-null, so the fragment has to be attached when this runs.
        getActivity().onBackPressed();
    }
}
