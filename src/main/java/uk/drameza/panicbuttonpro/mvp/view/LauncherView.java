/*
 * View callbacks for moving on from the launcher or cancelling with an int message code.
 */
package uk.drameza.panicbuttonpro.mvp.view;

public interface LauncherView  extends View {
    void onForward();
    void onCancel(int message);
}
