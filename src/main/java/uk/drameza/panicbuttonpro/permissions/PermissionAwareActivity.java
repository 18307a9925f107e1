/*
 * A base activity that passes runtime permission requests and results through EasyPermissions.
 * requestPermissionsIfRequired either calls onPermissionsGranted at once, when all permissions are
 * held, or asks the system. The system's answer comes back through onRequestPermissionsResult into
 * the grant or denial callback. On denial, the first time some permission is permanently denied in
 * this activity instance, it shows an app settings dialog with the helper's text; any other denial
 * goes to onRationaleDenied. Subclasses override these callbacks to act on the outcome.
 */
package uk.drameza.panicbuttonpro.permissions;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import uk.drameza.panicbuttonpro.R;

public abstract class PermissionAwareActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private static final String TAG = "PermissionActivity";

    private boolean requestedSettingsChange = false;

    public void requestPermissionsIfRequired(int requestCode, String[] permissions, String rationale){
            // When every permission is already held, the granted callback runs at once with the
            // full requested list and the same request code, so callers handle both cases through
            // one path.
            if (EasyPermissions.hasPermissions(this, permissions)) {
                // Already have permission, do whatever is needed
                onPermissionsGranted(requestCode, Arrays.asList(permissions));
            } else {
                EasyPermissions.requestPermissions(this, rationale, requestCode, permissions);
            }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both calls are needed: the super call keeps the activity's own result handling, and the
        // EasyPermissions call is what reaches onPermissionsGranted or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // The singleton helper maps the request code to its denial text.
        PermissionsHelper helper = PermissionsHelper_.getInstance_(this);

        // (Optional) Check whether the user denied permissions and checked NEVER ASK AGAIN.
        // This will display a dialog directing them to enable the permission in app settings.
        String reationale = helper.getRationaleWhenDenied(requestCode);
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms) && !requestedSettingsChange) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.permission_required)
                    .setRationale(reationale)
                    .setThemeResId(R.style.StandardDialog)
                    .build().show();

            // Once the dialog has been shown, later permanent denials in this activity skip it and
            // fall through to onRationaleDenied, so settings are not opened over and over.
            requestedSettingsChange = true;
        }else{
            onRationaleDenied(requestCode);
        }
    }

    public boolean hasRequestedSettingsChange() {
        return requestedSettingsChange;
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Log.d(TAG, "onRationaleAccepted()");
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Log.d(TAG, "onRationaleDenied()");
    }
}
