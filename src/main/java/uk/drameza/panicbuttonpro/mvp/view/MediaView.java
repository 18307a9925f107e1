/*
 * View callbacks that bracket a recording and a send; the send's finish carries an error flag.
 */
package uk.drameza.panicbuttonpro.mvp.view;

public interface MediaView extends View {
    void onRecordingStart();
    void onRecordingFinish();
    void onSendingStart();
    void onSendingFinish(boolean error);
}
