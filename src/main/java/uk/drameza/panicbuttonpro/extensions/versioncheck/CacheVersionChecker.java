/*
 * Checks for an update without network access by reading the last known available version from
 * default shared preferences and comparing it with a fixed current version string. The listener is
 * called synchronously on the caller's thread, and any exception becomes onUpdateError with its
 * message.
 */
package uk.drameza.panicbuttonpro.extensions.versioncheck;

import android.content.Context;
import android.support.annotation.NonNull;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

@EBean
public class CacheVersionChecker implements VersionChecker {
    private static final String TAG = "CacheVersionChecker";

    @RootContext
    protected Context context;

    @Pref
    CacheVersionStore_ cache;

    public CacheVersionChecker() {}

    @Override
    public void checkForUpdates(@NonNull VersionCheckerListener listener) {
        try {
            String updatedVersion = cache.availableVersion().get();
            if (isNewerVersion("3.0.96", updatedVersion)) {
                listener.onUpdateAvailable(updatedVersion);
            } else {
                listener.onUpToDate();
            }
        } catch (Exception e) {
            listener.onUpdateError(e.getMessage());
        }

    }

    /**
     * Only a compare result of exactly -1, current below update, counts as newer; equal versions
     * give 0, and an empty current name never reports newer.
     */
    public boolean isNewerVersion(String currentVersionName, String updateVersionName) {
        return (new DefaultArtifactVersion(currentVersionName)
                .compareTo(new DefaultArtifactVersion(updateVersionName)) == -1 && !currentVersionName.equals(""));
    }
}
