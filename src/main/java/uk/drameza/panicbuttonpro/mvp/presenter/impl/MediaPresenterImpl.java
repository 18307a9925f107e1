/*
 * Base presenter for camera capture screens: it opens the camera chosen by the subclass, keeps the
 * preview on the current SurfaceHolder, tracks device rotation and releases the MediaRecorder and
 * camera on stop or error. Subclasses supply the camera id, parameter setup, recording and send.
 * cameraInfo is filled once after injection, and both the orientation listener and
 * getCameraDisplayOrientation read it. The two release methods run on the same serial background
 * thread, so when they are queued one after the other they run in that order.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.location.Address;
import android.location.Location;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.core.sender.events.PanicEvent;
import uk.drameza.panicbuttonpro.events.ErrorEvent;
import uk.drameza.panicbuttonpro.mvp.presenter.MediaPresenter;
import uk.drameza.panicbuttonpro.mvp.view.MediaView;
import uk.drameza.panicbuttonpro.mvp.view.View;

@EBean
public abstract class MediaPresenterImpl implements MediaPresenter {

    protected static final String TAG = "MediaPresenterImpl";

    @Pref
    protected PanicButtonSettings_ settings;

    /**
     * Output file of the current capture; stopAndReleaseMediaRecorder deletes it when stopping the
     * recorder throws.
     */
    protected File file;

    protected SurfaceHolder surfaceHolder;

    @RootContext
    protected Activity context;

    protected Camera camera;

    protected Camera.Size previewSize;

    protected Camera.Size pictureSize;

    protected Camera.CameraInfo cameraInfo;
    protected MediaRecorder mediaRecorder;
    protected MediaView view;


    protected EventBus Bus = EventBus.getDefault();
    private OrientationEventListener orientationEventListener;
    /**
     * Latest capture rotation in degrees, a multiple of 90, written by the orientation listener; 0
     * until the first reading.
     */
    protected int rotation;
    protected int cameraId;

    /**
     * Runs once after injection, so the subclass's getCameraId can already read the injected
     * settings.
     */
    @AfterInject
    protected void onAfterInject() {

        cameraId = getCameraId();
        cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        Log.d(TAG, String.format("CameraInfo[id:%d,orientation:%d,facing:%d]", cameraId, cameraInfo.orientation, cameraInfo.facing));
    }

    @Override
    public void setView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("Null View is not allowed.");
        } else {
            this.view = (MediaView) view;
        }
    }

    /**
     * If the camera is open, the preview is stopped, moved to the new surface, rotated to match
     * the window and restarted. If the camera is not open yet, only the holder is stored. A
     * failure is reported to the view as a preview error.
     */
    @Override
    public void setHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(getCameraDisplayOrientation());
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.onError("Error setting up preview");
        }

    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart()");
        startOrientationSensor(context);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause()");
        stopRecording();
    }

    /**
     * The recorder is released before the camera because it uses the camera, and both calls are
     * queued on the same serial thread, so that order holds.
     */
    @Override
    public void onStop() {
        Log.d(TAG, "onStop()");
        stopOrientationSensor();
        Bus.unregister(this);
        stopAndReleaseMediaRecorder();
        stopAndReleaseCamera();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume()");
        if (!Bus.isRegistered(this)) Bus.register(this);
    }

    /**
     * The null check means repeated onStart calls create and enable only one listener.
     */
    public void startOrientationSensor(Context context) {
        Log.d(TAG, "Starting orientation sensor");
        if (orientationEventListener == null) {
            orientationEventListener = new LocalOrientationEventListener(context);
            orientationEventListener.enable();
        }
    }

    protected void stopOrientationSensor() {
        Log.d(TAG, "Stoping orientation sensor");
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
    }

    private class LocalOrientationEventListener extends OrientationEventListener {

        public LocalOrientationEventListener(Context context) {
            super(context);
        }

        /**
         * Rounds the sensor angle to the nearest multiple of 90 and combines it with the camera's
         * mounting angle; the front camera subtracts because its image is mirrored. For example, a
         * reading of 130 gives (175 / 90) * 90 = 90, and a back camera mounted at 90 then gives
         * rotation (90 + 90) % 360 = 180. A reading of 330 gives 360, which the modulo reduces.
         */
        @Override
        public void onOrientationChanged(int orientation) {

            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
            orientation = (orientation + 45) / 90 * 90;

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (cameraInfo.orientation - orientation + 360) % 360;
            } else {  // back-facing camera
                rotation = (cameraInfo.orientation + orientation) % 360;
            }
        }
    }

    /**
     * Either result ends the sending state; the view gets the success flag.
     */
    public void onEvent(PanicEvent e) {
        Log.d(TAG, e.toString());
        view.onSendingFinish(e.isSuccess());
    }

    /**
     * An error releases the recorder and then the camera on the serial thread.
     */
    public void onEvent(ErrorEvent error) {
        Log.d(TAG, error.toString());
        view.onError(error.toString());
        stopAndReleaseMediaRecorder();
        stopAndReleaseCamera();
    }

    /**
     * Does nothing when a camera is already open; if opening or setup throws, the error goes to
     * the view.
     */
    protected void prepareCamera() {
        if (camera == null) {
            try {

                camera = Camera.open(cameraId);
                setupCameraParameters();

            } catch (Exception e) {
                Log.e(TAG, "Camera exception: " + e.getMessage());
                view.onError(e.getMessage());
            }

        }

        Log.d(TAG, "prepareCamera() finished.");
    }

    @Background(serial = "media_serial_thread")
    protected void stopAndReleaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        Log.d(TAG, "stopAndReleaseCamera() finished.");
    }

    /**
     * stop can throw a RuntimeException, for example when recording ended unexpectedly, so the
     * file is deleted and the release still runs. Afterwards camera.lock takes the camera back
     * from the recorder.
     */
    @Background(serial = "media_serial_thread")
    protected void stopAndReleaseMediaRecorder() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "RuntimeException stoping camera. Performing clean up");
                //video file could be corrupted if the recording finishes unexpectedly
                if (file != null) {
                    Log.d(TAG, "Deleted video file as it might be corrupted?:" + file.delete());
                }
            }
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
        Log.d(TAG, "stopAndReleaseMediaRecorder() finished.");
    }

    /**
     * Does nothing here except log; a subclass may override it to show the captured file.
     */
    protected void previewMediaFileIfEnabled(File file, String type) {
        Log.d(TAG, "File preview is not enabled for this type of build.");
    }

    /**
     * Combines the camera's mounting angle with the window rotation. Front example: mounting 270,
     * window 90 gives (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0. Back example: mounting 90,
     * window 0 gives (90 - 0 + 360) % 360 = 90.
     */
    protected int getCameraDisplayOrientation() {
        int windowOrientation = getWindowOrientation();
        int orientation = 0;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            orientation = (cameraInfo.orientation + windowOrientation) % 360;
            orientation = (360 - orientation) % 360;  // compensate the mirror
        } else { // back-facing
            orientation = (cameraInfo.orientation - windowOrientation + 360) % 360;
        }
        Log.d(TAG, "CameraDisplayOrientation:" + orientation);
        return orientation;
    }

    /**
     * Maps the display's rotation constant to degrees; any other value leaves 0.
     */
    protected int getWindowOrientation() {
        int rotation = context.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Log.d(TAG, "WindowOrientation:" + degrees);
        return degrees;
    }

    /**
     * Needs an open camera. It copies the latest sensor rotation into the camera's capture
     * rotation parameter and reads it back for the log.
     */
    protected void applyCameraRotation() {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(rotation);
        camera.setParameters(parameters);

        Log.d(TAG, "SET Rotation:" + camera.getParameters().get("rotation"));
    }

    protected abstract int getCameraId();

    @Override
    public abstract void send(Location location, Address address);

    protected abstract void setupCameraParameters();

    @Override
    public abstract void startRecording();

    @Override
    public abstract void stopRecording();
}
