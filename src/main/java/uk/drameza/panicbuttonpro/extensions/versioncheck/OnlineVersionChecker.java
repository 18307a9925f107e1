/*
 * Checks for an update by fetching the app's Play Store page, reading the published version from
 * it and comparing that with a fixed current version string. checkForUpdates stores the listener
 * in a field and starts checkInBackground; on success, onCheckFinished reports the result. The
 * listener field is shared: a second call before the first finishes replaces the listener that
 * both runs report to.
 */
package uk.drameza.panicbuttonpro.extensions.versioncheck;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import uk.drameza.panicbuttonpro.R;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

@EBean
public class OnlineVersionChecker implements VersionChecker {
    private static final String TAG = "OnlineVersionChecker";
    private static final String CONNECTION_URL = "https://play.google.com/store/apps/details?id=uk.drameza.panicbuttonpro";
    private static final String CONNECTION_REFERRER_GOOGLE = "http://www.google.com";
    private static final String CONNECTION_USER_AGENT_FIREFOX_MOBILE = "Mozilla/5.0 (Android; Mobile; rv:14.0) Gecko/14.0 Firefox/14.0";
    /**
     * Connect and read timeout for the page fetch, in milliseconds.
     */
    private static final int CONNECTION_TIMEOUT = 30000;

    @RootContext
    protected Context context;

    private VersionCheckerListener updateCheckerListener;

    public OnlineVersionChecker() { }

    @Override
    public void checkForUpdates(@NonNull VersionCheckerListener listener) {
        // Must be set before the background step starts, since both result paths read this field.
        this.updateCheckerListener = listener;
        checkInBackground();
    }

    @Background
    protected void checkInBackground() {
        Log.d(TAG, "Doing google play store check");
        try {
            // If no element matches, first() returns null and ownText throws, which lands in the
            // catch and reports an error.
            Document doc = Jsoup.connect(CONNECTION_URL)
                    .timeout(CONNECTION_TIMEOUT)
                    .userAgent(CONNECTION_USER_AGENT_FIREFOX_MOBILE)
                    .referrer(CONNECTION_REFERRER_GOOGLE)
                    .get();
            // Using Jsoup, we can get the version name directly from the DOM using CSS

            String updatedVersion = doc
                    .select("div[itemprop=softwareVersion]")
                    .first()
                    .ownText();

            onCheckFinished(updatedVersion);
        } catch (Exception e) {
            // Failures report a localized generic message instead of the exception text, and the
            // call is made from the background thread.
            updateCheckerListener.onUpdateError(context.getString(R.string.general_operation_failed));
        }
    }

    @UiThread
    protected void onCheckFinished(String updatedVersion) {
        Log.d(TAG, "Found online version:" + updatedVersion);
        if (isNewerVersion("3.0.96", updatedVersion)) {
            updateCheckerListener.onUpdateAvailable(updatedVersion);
        } else {
            updateCheckerListener.onUpToDate();
        }
    }

    public boolean isNewerVersion(String currentVersionName, String updateVersionName) {
        return (new DefaultArtifactVersion(currentVersionName)
                .compareTo(new DefaultArtifactVersion(updateVersionName)) == -1 && !currentVersionName.equals(""));
    }
}
