package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Stand-in for EasyPermissions' AppSettingsDialog (see EasyPermissions): a dialog that tells why
 * a permission is needed and opens the app's system settings, where a permanent denial can be
 * undone.
 */
public class AppSettingsDialog {

    private final Activity activity;
    private final String title;
    private final String rationale;
    private final int themeResId;

    private AppSettingsDialog(Builder builder) {
        activity = builder.activity;
        title = builder.title;
        rationale = builder.rationale;
        themeResId = builder.themeResId;
    }

    /**
     * Unlike the library, which starts the settings screen for a result and fills in a default
     * title and rationale, this stub calls plain startActivity, so no result comes back, and it
     * leaves any unset text empty.
     */
    public void show() {
        new AlertDialog.Builder(activity, themeResId)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        private String rationale;
        private int themeResId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder(android.support.v4.app.Fragment fragment) {
            this(fragment.getActivity());
        }

        public Builder(android.app.Fragment fragment) {
            this(fragment.getActivity());
        }

        public Builder setTitle(int title) {
            this.title = activity.getString(title);
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
