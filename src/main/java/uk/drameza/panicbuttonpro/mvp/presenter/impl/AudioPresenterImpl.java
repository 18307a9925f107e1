/*
 * Records panic audio from the microphone and hands the result to the location service for
 * sending. startRecording updates the screen and queues recorder setup on a serial background
 * thread. That setup picks the codec and output file, stores them in the inherited recorder and
 * file fields, and starts capture. stopRecording stops and releases that recorder. send passes the
 * same file field to the widget location service and offers a preview, so it relies on a recording
 * having set the file first.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.location.Address;
import android.location.Location;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.services.LocationService;
import uk.drameza.panicbuttonpro.services.WidgetLocationService_;
import uk.drameza.panicbuttonpro.util.MediaHelper;

/**
 * This presenter implementation includes all necessary business logic for recording panic audio.
 *
 */
@EBean
public class AudioPresenterImpl extends MediaPresenterImpl {
    private final static String TAG = "AudioPresenterImpl";

    @Override
    public void startRecording() {
        view.onRecordingStart();
        view.onMessage(context.getString(R.string.media_recording_audio_text));
        prepareAndStartMediaRecorder();
    }

    @Override
    public void stopRecording() {
        view.onRecordingFinish();
        stopAndReleaseMediaRecorder();
    }

    @Override
    public void send(Location mLastLocation, Address mAddress) {
        view.onSendingStart();
        view.onMessage(context.getString(R.string.media_sending_panic_email));
        WidgetLocationService_.intent(context)
                .action(LocationService.INTENT_FROM_MEDIA_WIDGET)
                .extra(LocationService.INTENT_EXTRA_MEDIA_FILE, file).start();
        previewMediaFileIfEnabled(file, AUDIO_FILE_TYPE);
    }

    /**
     * Runs off the calling thread; tasks sharing the serial id "media_serial_thread" run one after
     * another, so this setup is not interleaved with other tasks on that id.
     */
    @Background(serial = "media_serial_thread")
    protected void prepareAndStartMediaRecorder() {
        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then encoder, then output
        // file, then prepare and start; setting the encoder before the format throws
        // IllegalStateException.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        // API 16 and newer get AAC in an ADTS stream saved as .aac; older devices fall back to AMR
        // narrowband saved as .amr.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            file = MediaHelper.getOutputMediaFile(0, PANIC_AUDIO_FILE, FILE_EXT_AAC);
        } else {
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            file = MediaHelper.getOutputMediaFile(0, PANIC_AUDIO_FILE, FILE_EXT_AMR);
        }

        mediaRecorder.setOutputFile(file.toString());

        // Prepare mediaRecorder
        try {
            mediaRecorder.prepare();
            Log.d(TAG, "Starting audio recording...");
            mediaRecorder.start();
            Log.d(TAG, "Audio recording started.");
        } catch (IllegalStateException | IOException e) {
            Log.e(TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            // On failure the recorder is released so a half-prepared instance does not keep the
            // microphone. The screen stops its count down and shows the failure instead of sending.
            stopAndReleaseMediaRecorder();
            view.onRecordingFinish();
            view.onError(e.getMessage());
        }
    }

    /**
     * Audio capture draws nothing, so no surface is kept, no camera is set up and the camera id is
     * fixed at 0.
     */
    @Override
    public void setHolder(SurfaceHolder holder) {

    }

    @Override
    protected void setupCameraParameters() {

    }

    @Override
    protected int getCameraId() {
        return 0;
    }
}
