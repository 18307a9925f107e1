/*
 * An application-wide singleton that pairs each runtime permission group with a request code and
 * keeps the text shown when that group is denied. The context is injected first. init then fills a
 * SparseArray that maps request code to string. getRationaleWhenDenied looks up that text, and
 * hasPermissions checks a group against the current grants. The permission base activity and
 * fragment use it to fill the rationale of their settings dialog.
 */
package uk.drameza.panicbuttonpro.permissions;

import android.content.Context;
import android.util.SparseArray;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import pub.devrel.easypermissions.EasyPermissions;

import uk.drameza.panicbuttonpro.R;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.READ_SMS;
import static android.Manifest.permission.RECEIVE_SMS;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.SEND_SMS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

@EBean(scope = EBean.Scope.Singleton)
public class PermissionsHelper {

    /**
     * Each request code has its own value, so a result can be traced back to its group and its
     * denial text.
     */
    public static final int RC_LOCATION_PERMISSION = 1000;
    public static final String[] LOCATION_PERMISSIONS = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};

    public static final int RC_SEND_SMS_PERMISSION = 1006;
    public static final String[] SEND_SMS_PERMISSIONS = {SEND_SMS};
    
    public static final int RC_READ_PHONE_STATE_PERMISSION = 1004;
    public static final String[] READ_PHONE_STATE_PERMISSIONS = {READ_PHONE_STATE};
    
    public static final int RC_RECEIVE_SMS_PERMISSION = 1007;
    public static final String[] RECEIVE_SMS_PERMISSIONS = {RECEIVE_SMS, READ_SMS};

    public static final int RC_CALL_PERMISSION = 1005;

    public static final int RC_CONTACTS_PERMISSIONS = 1003;
    public static final String[] CONTACTS_PERMISSIONS = {READ_CONTACTS};

    public static final int RC_CAMERA_PERMISSION = 1008;
    /**
     * EasyPermissions.hasPermissions is true only when every entry is granted, so these groups
     * need storage write as well as camera or microphone.
     */
    public static final String[] CAMERA_PERMISSIONS = { CAMERA, WRITE_EXTERNAL_STORAGE };

    public static final int RC_AUDIO_PERMISSION = 1009;
    public static final String[] AUDIO_PERMISSIONS = { RECORD_AUDIO, WRITE_EXTERNAL_STORAGE };

    public static final int RC_VIDEO_PERMISSION = 1010;
    public static final String[] VIDEO_PERMISSIONS = { CAMERA, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO };

    /**
     * Set before init runs; the getInstance_ path stores the application context here.
     */
    @RootContext
    Context context;

    /**
     * Keyed by request code and filled only in init.
     */
    private SparseArray<String> rationaleDeniedStrings = new SparseArray<>();

    @AfterInject
    void init(){
        // The strings are read once at injection, so they keep the language in effect at that
        // moment.
        rationaleDeniedStrings.put(RC_LOCATION_PERMISSION, context.getString(R.string.permission_location_denied_text));
        rationaleDeniedStrings.put(RC_SEND_SMS_PERMISSION, context.getString(R.string.permission_sms_denied_text));
        rationaleDeniedStrings.put(RC_READ_PHONE_STATE_PERMISSION, context.getString(R.string.permission_read_phone_state_text));
        // Receiving SMS uses the same denial text as sending SMS.
        rationaleDeniedStrings.put(RC_RECEIVE_SMS_PERMISSION, context.getString(R.string.permission_sms_denied_text));
        rationaleDeniedStrings.put(RC_CALL_PERMISSION, context.getString(R.string.permission_call_denied_text));
        rationaleDeniedStrings.put(RC_CAMERA_PERMISSION, context.getString(R.string.permission_camera_denied_text));
        rationaleDeniedStrings.put(RC_AUDIO_PERMISSION, context.getString(R.string.permission_audio_denied_text));
        rationaleDeniedStrings.put(RC_VIDEO_PERMISSION, context.getString(R.string.permission_video_denied_text));
        rationaleDeniedStrings.put(RC_CONTACTS_PERMISSIONS, context.getString(R.string.permission_contacts_denied_text));
    }

    public boolean hasPermissions(String[] permissions){
        // Checks against the stored context, so it can be called without an activity.
        return EasyPermissions.hasPermissions(context, permissions);
    }

    /**
     * A code that init did not store returns null from the SparseArray, which leaves the dialog
     * without a rationale text.
     */
    public String getRationaleWhenDenied(int requestCode){
        return rationaleDeniedStrings.get(requestCode);
    }
}
