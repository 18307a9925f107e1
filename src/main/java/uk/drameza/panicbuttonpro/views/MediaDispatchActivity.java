/*
 * Acts as a short-lived gate in front of the capture screens. onCreate first asks the validator
 * whether the alert type may be sent, and only on success requests the permission set for that
 * type. A grant leads to onPermissionsGranted, which opens the matching capture screen with the
 * location and address and finishes; a validation error or a declined rationale finishes at once.
 */
package uk.drameza.panicbuttonpro.views;

import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import java.util.List;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.permissions.PermissionAwareActivity;
import uk.drameza.panicbuttonpro.permissions.PermissionsHelper;
import uk.drameza.panicbuttonpro.permissions.PermissionsHelper_;
import uk.drameza.panicbuttonpro.util.Conditions_;
import uk.drameza.panicbuttonpro.util.ValidationCallback;

/**
 * Opened by the main screen's and the media widget's audio (type 0), photo (1) and video (2)
 * buttons: with full features it asks for the permissions the capture needs, then opens the capture
 * screen with the location and address, and closes.
 */
@EActivity
public class MediaDispatchActivity extends PermissionAwareActivity {

    @Extra
    protected int type;

    /**
     * Not used here except to be passed on unchanged to the capture screen.
     */
    @Extra
    protected Location location;

    @Extra
    protected Address address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Audio, photo and video alerts are full features, from the widget as from the main screen.
        Conditions_.getInstance_(this).validateSendPanicAlert(type, new ValidationCallback() {
            @Override
            public void onValidationSuccess() {
                requestCapturePermissions();
            }

            @Override
            public void onValidationError(int errorMessageResource) {
                // The callback gives a string resource id, shown as a short toast before closing.
                Toast.makeText(MediaDispatchActivity.this, errorMessageResource, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void requestCapturePermissions() {
        // Each type has its own request code, which onPermissionsGranted uses to tell which screen
        // to open.
        switch (type) {
            case 0:
                requestPermissionsIfRequired(PermissionsHelper.RC_AUDIO_PERMISSION,
                        PermissionsHelper.AUDIO_PERMISSIONS, getString(R.string.permission_audio_text));
                break;
            case 1:
                requestPermissionsIfRequired(PermissionsHelper.RC_CAMERA_PERMISSION,
                        PermissionsHelper.CAMERA_PERMISSIONS, getString(R.string.permission_camera_text));
                break;
            case 2:
                requestPermissionsIfRequired(PermissionsHelper.RC_VIDEO_PERMISSION,
                        PermissionsHelper.VIDEO_PERMISSIONS, getString(R.string.permission_video_text));
                break;
            // Any value other than 0, 1 or 2 closes the screen with no prompt or toast.
            default:
                finish();
        }
    }

    /**
     * The capture screen opens only once every permission of its set is held.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        PermissionsHelper helper = PermissionsHelper_.getInstance_(this);
        // Both the request code and the whole set must match, so a grant of only part of the set
        // opens no screen.
        if (requestCode == PermissionsHelper.RC_AUDIO_PERMISSION
                && helper.hasPermissions(PermissionsHelper.AUDIO_PERMISSIONS)) {
            // finish follows start, so this gate leaves the back stack and back returns past it.
            AudioActivity_.intent(this).location(location).address(address).start();
            finish();
        } else if (requestCode == PermissionsHelper.RC_CAMERA_PERMISSION
                && helper.hasPermissions(PermissionsHelper.CAMERA_PERMISSIONS)) {
            PhotoActivity_.intent(this).location(location).address(address).start();
            finish();
        } else if (requestCode == PermissionsHelper.RC_VIDEO_PERMISSION
                && helper.hasPermissions(PermissionsHelper.VIDEO_PERMISSIONS)) {
            VideoActivity_.intent(this).location(location).address(address).start();
            finish();
        }
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        super.onRationaleDenied(requestCode);
        // A declined rationale ends the flow with no capture screen.
        finish();
    }
}
