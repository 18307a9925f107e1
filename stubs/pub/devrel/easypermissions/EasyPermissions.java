package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EasyPermissions on the support library (its 1.x and 2.x lines are not served; the
 * served 3.0.0 is AndroidX). Called members only: it checks and requests the runtime permissions
 * for real, shows the rationale first where Android asks for one, and routes the results to the
 * callbacks.
 */
public class EasyPermissions {

    public interface PermissionCallbacks {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public interface RationaleCallbacks {

        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    /** The permission calls of an activity or of either kind of fragment. */
    private interface Host {

        Activity activity();

        boolean showRationale(String permission);

        void request(int requestCode, String[] permissions);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Activity activity, String rationale, int requestCode, String... permissions) {
        request(host(activity), activity, rationale, requestCode, permissions);
    }

    public static void requestPermissions(final android.support.v4.app.Fragment fragment, String rationale, int requestCode, String... permissions) {
        request(host(fragment), fragment, rationale, requestCode, permissions);
    }

    public static void requestPermissions(final android.app.Fragment fragment, String rationale, int requestCode, String... permissions) {
        request(host(fragment), fragment, rationale, requestCode, permissions);
    }

    /**
     * Unlike the library, this stub never runs the receivers' methods annotated with
     * AfterPermissionGranted when every requested permission is granted; it only calls the two
     * PermissionCallbacks methods.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        return permanentlyDenied(host(activity), perms);
    }

    public static boolean somePermissionPermanentlyDenied(android.support.v4.app.Fragment fragment, List<String> perms) {
        return permanentlyDenied(host(fragment), perms);
    }

    public static boolean somePermissionPermanentlyDenied(android.app.Fragment fragment, List<String> perms) {
        return permanentlyDenied(host(fragment), perms);
    }

    /** After a denial, a permission for which Android no longer offers a rationale was denied for good. */
    private static boolean permanentlyDenied(Host host, List<String> perms) {
        for (String permission : perms) {
            if (!host.showRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private static void request(final Host host, final Object callbacks, String rationale, final int requestCode, final String... permissions) {
        if (hasPermissions(host.activity(), permissions)) {
            int[] grantResults = new int[permissions.length];
            onRequestPermissionsResult(requestCode, permissions, grantResults, callbacks);
            return;
        }
        boolean showRationale = false;
        for (String permission : permissions) {
            showRationale |= host.showRationale(permission);
        }
        if (!showRationale) {
            host.request(requestCode, permissions);
            return;
        }
        // Unlike the library's rationale dialog fragment, this plain AlertDialog is not restored
        // when the activity is recreated, so a rotation while it is showing drops the request
        // without any callback.
        new AlertDialog.Builder(host.activity())
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (callbacks instanceof RationaleCallbacks) {
                        ((RationaleCallbacks) callbacks).onRationaleAccepted(requestCode);
                    }
                    host.request(requestCode, permissions);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (callbacks instanceof RationaleCallbacks) {
                        ((RationaleCallbacks) callbacks).onRationaleDenied(requestCode);
                    }
                    if (callbacks instanceof PermissionCallbacks) {
                        List<String> denied = new ArrayList<>();
                        for (String permission : permissions) {
                            denied.add(permission);
                        }
                        ((PermissionCallbacks) callbacks).onPermissionsDenied(requestCode, denied);
                    }
                })
                .show();
    }

    private static Host host(final Activity activity) {
        return new Host() {
            public Activity activity() {
                return activity;
            }

            public boolean showRationale(String permission) {
                return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }

            public void request(int requestCode, String[] permissions) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        };
    }

    private static Host host(final android.support.v4.app.Fragment fragment) {
        return new Host() {
            public Activity activity() {
                return fragment.getActivity();
            }

            public boolean showRationale(String permission) {
                return fragment.shouldShowRequestPermissionRationale(permission);
            }

            public void request(int requestCode, String[] permissions) {
                fragment.requestPermissions(permissions, requestCode);
            }
        };
    }

    private static Host host(final android.app.Fragment fragment) {
        return new Host() {
            public Activity activity() {
                return fragment.getActivity();
            }

            public boolean showRationale(String permission) {
                return fragment.shouldShowRequestPermissionRationale(permission);
            }

            public void request(int requestCode, String[] permissions) {
                fragment.requestPermissions(permissions, requestCode);
            }
        };
    }
}
