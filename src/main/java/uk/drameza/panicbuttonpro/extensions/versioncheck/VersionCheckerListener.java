/*
 * Receives the outcome of a check: up to date, a newer version name, or an error message.
 */
package uk.drameza.panicbuttonpro.extensions.versioncheck;

public interface VersionCheckerListener {
    void onUpToDate();
    void onUpdateAvailable(String version);
    void onUpdateError(String errorMsg);
}
