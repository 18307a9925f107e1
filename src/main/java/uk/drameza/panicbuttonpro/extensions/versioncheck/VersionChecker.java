/*
 * Contract for update checks that answer through a listener, plus the version comparison.
 */
package uk.drameza.panicbuttonpro.extensions.versioncheck;

import android.support.annotation.NonNull;

public interface VersionChecker {
    void checkForUpdates(@NonNull VersionCheckerListener listener);
    boolean isNewerVersion(String currentVersionName, String updateVersionName);
}
