/*
 * Records a panic video and hands it on for emailing, using the camera, recorder and file fields
 * inherited from MediaPresenterImpl. onResume calls prepareCamera, startRecording updates the view
 * and starts the recorder on the "media_serial_thread" background lane, and stopRecording tears
 * down the recorder and then the camera. send passes the file to the location service, so it
 * relies on a recording having set file first.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.hardware.Camera;
import android.location.Address;
import android.location.Location;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.services.LocationService;
import uk.drameza.panicbuttonpro.services.WidgetLocationService_;
import uk.drameza.panicbuttonpro.util.MediaHelper;

//
// Presenter for preparing and sending a panic video
//
@EBean
public class VideoPresenterImpl
    extends MediaPresenterImpl
{

    @Override
    protected int getCameraId()
    {
        // With two or more cameras the setting picks front or back; with fewer, the back-facing
        // constant is returned whatever the setting. Example: two cameras and
        // useFrontCameraForVideo true give CAMERA_FACING_FRONT.
        return Camera.getNumberOfCameras() > 1 ? settings.useFrontCameraForVideo().get() ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    protected void setupCameraParameters()
    {
        Log.d("MediaPresenterImpl", "Setting up video camera parameters :" + camera);

        Camera.Parameters parameters = camera.getParameters();

        // media type 2 is video
        parameters.setFocusMode(MediaHelper.getOptimalFocusMode(2,camera));

        String flashMode = MediaHelper.getOptimalFlashMode(2,camera);
        // When the helper returns null, the flash mode is left unchanged.
        if(flashMode != null)
            parameters.setFlashMode(flashMode);

        parameters.setRecordingHint(true);

        // isVideoStabilizationSupported only exists from API 15, and the && tests the SDK level
        // first, so the method is never reached on older devices.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
            && parameters.isVideoStabilizationSupported() )
            parameters.setVideoStabilization(true);

        camera.setParameters(parameters);
    }

    @Override
    public void startRecording()
    {
        // The view is told that recording started before the recorder is ready; the real prepare
        // and start run later on the background lane, which reports any failure itself.
        view.onRecordingStart();
        view.onMessage( context.getString(R.string.media_recording_video_text) );

        prepareAndStartMediaRecorder();
    }


    @Override
    public void onResume()
    {
        super.onResume();

        prepareCamera();
    }

    @Override
    public void stopRecording()
    {
        view.onRecordingFinish();

        // The recorder is stopped before the camera it was given is released.
        stopAndReleaseMediaRecorder();

        stopAndReleaseCamera();

    }

    @Override
    public void send(Location location, Address address)
    {
        view.onSendingStart();
        view.onMessage( context.getString(R.string.media_sending_panic_email) );

        // hand the video file to our Location Service to email
        WidgetLocationService_.intent(context).action(LocationService.INTENT_FROM_MEDIA_WIDGET).extra(LocationService.INTENT_EXTRA_MEDIA_FILE, file).start();

        // The preview starts right after the service is launched, without waiting for the email to
        // go out.
        previewMediaFileIfEnabled(file,VIDEO_FILE_TYPE);
    }


    /**
     * Tasks with the same serial id run one at a time in queue order, so this setup cannot overlap
     * other work on "media_serial_thread".
     */
    @Background(serial = "media_serial_thread")
    protected void prepareAndStartMediaRecorder()
    {
        Log.d("MediaPresenterImpl", "Preparing MediaRecorder...rotation:" + rotation);

        // The new file is kept in the shared file field, which send later passes to the service.
        file = MediaHelper.getOutputMediaFile(2, PANIC_VIDEO_FILE, FILE_EXT_MP4);

        // The camera must be unlocked before MediaRecorder.setCamera, or the recorder cannot take
        // it over.
        camera.unlock();

        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        // MediaRecorder requires the sources before setProfile and setProfile before
        // setOutputFile; with the order changed, the calls throw IllegalStateException.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setProfile(MediaHelper.getOptimalCamcorderProfile(cameraId,MAX_DURATION_VIDEO,MAX_VIDEO_SIZE));
        mediaRecorder.setOutputFile(file.toString());
        // The recorder stops by itself once MAX_DURATION_VIDEO milliseconds have been recorded.
        mediaRecorder.setMaxDuration(MAX_DURATION_VIDEO);
        mediaRecorder.setOrientationHint(rotation);

        try
        {
            // prepare must succeed before start; a failure in either call is handled by the catch
            // below.
            mediaRecorder.prepare();

            Log.d("MediaPresenterImpl", "Starting video recording...");

            mediaRecorder.start();

            Log.d("MediaPresenterImpl", "Video recording started.");
        }
        catch (IllegalStateException | IOException e)
        {
            Log.e("MediaPresenterImpl", "IllegalStateException preparing MediaRecorder: " + e.getMessage());

            stopAndReleaseMediaRecorder();
            stopAndReleaseCamera();
            // The screen was told the recording started: it stops its count down and shows the
            // failure instead of sending.
            view.onRecordingFinish();
            view.onError(e.getMessage());
        }

        Log.d("MediaPresenterImpl", "prepareAndStartMediaRecorder() finished.");
    }

}
