/*
 * View callbacks that mark the start and the end of a version check.
 */
package uk.drameza.panicbuttonpro.mvp.view;

public interface VersionView extends View {
    void onCheckStart();
    void onCheckFinish();
}
