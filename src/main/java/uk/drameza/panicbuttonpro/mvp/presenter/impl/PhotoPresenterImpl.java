/*
 * Photo variant of the media presenter: the camera opens on resume, and send stores the location
 * and address and then takes a picture. When the JPEG arrives, onPictureTaken releases the camera,
 * decodes the image, rotates it by the device rotation captured when the picture was requested,
 * writes it to a media file and passes that file to WidgetLocationService to send. Sending results
 * then come back through the PanicEvent handler in MediaPresenterImpl.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.location.Address;
import android.location.Location;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.androidannotations.annotations.EBean;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.services.LocationService;
import uk.drameza.panicbuttonpro.services.WidgetLocationService_;
import uk.drameza.panicbuttonpro.util.MediaHelper;

@EBean
public class PhotoPresenterImpl extends MediaPresenterImpl implements Camera.PictureCallback {

    private static final String TAG = "PhotoPresenterImpl";

    private Location location;

    private Address address;

    /**
     * Copy of the rotation taken when the shutter is triggered, so moving the phone while the
     * picture is processed does not change how it is saved.
     */
    private int neededRotation = 0;

    /**
     * The settings choice applies only when the device has more than one camera; with one camera,
     * id 0 is used.
     */
    @Override
    protected int getCameraId() {
        if (Camera.getNumberOfCameras() > 1) {
            return (settings.useFrontCameraForPhoto().get()) ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        return 0;
    }

    @Override
    public void startRecording() {
        view.onRecordingStart();
        view.onMessage(context.getString(R.string.media_recording_image_text));
    }

    @Override
    public void stopRecording() {
        view.onRecordingFinish();
        stopAndReleaseCamera();
    }

    /**
     * Needs the open camera from prepareCamera. Focus mode, flash mode (only when one is found),
     * picture format and picture size come from MediaHelper; the picture size is kept in
     * pictureSize and applied here.
     */
    @Override
    protected void setupCameraParameters() {
        Camera.Parameters parameters = camera.getParameters();

        parameters.setFocusMode(MediaHelper.getOptimalFocusMode(1, camera));

        String flashMode = MediaHelper.getOptimalFlashMode(1, camera);

        if (flashMode != null) {
            parameters.setFlashMode(flashMode);
        }

        parameters.setPictureFormat(MediaHelper.getOptimalPictureFormat(camera));

        pictureSize = MediaHelper.getOptimalPictureSize(camera);

        previewSize = MediaHelper.getOptimalPreviewSize(camera);

        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        parameters.setRecordingHint(false);
        camera.setParameters(parameters);
    }

    /**
     * The camera is opened each time the screen resumes, after the bus registration in the base
     * class.
     */
    @Override
    public void onResume() {
        super.onResume();
        prepareCamera();
    }

    @Override
    public void send(Location location, Address address) {
        this.location = location;
        this.address = address;
        takePicture();
    }

    /**
     * The camera is released before the image is processed. Decoding, rotating and saving happen
     * in this callback, and a failed write is reported to the view instead of starting the send.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Log.d(TAG, "Picture taken");

        stopRecording();

        view.onSendingStart();
        view.onMessage(context.getString(R.string.media_sending_panic_email));

        Bitmap captureBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        file = MediaHelper.getOutputMediaFile(1, PANIC_IMAGE_FILE, FILE_EXT_JPG);

        try {

            saveImageToFile(captureBitmap, file, neededRotation);

            //Reset the rotation
            neededRotation = 0;

            WidgetLocationService_.intent(context)
                    .action(LocationService.INTENT_FROM_MEDIA_WIDGET)
                    .extra(LocationService.INTENT_EXTRA_MEDIA_FILE, file)
                    .start();

            previewMediaFileIfEnabled(file, IMAGE_FILE_TYPE);

        } catch (IOException e) {
            e.printStackTrace();
            view.onError(e.getMessage());
        }
    }

    /**
     * Writes the bitmap as JPEG at PANIC_IMAGE_QUALITY to the file.
     */
    private void saveImageToFile(Bitmap image, File file) throws IOException {
        OutputStream outStream = new FileOutputStream(file);
        image.compress(Bitmap.CompressFormat.JPEG, PANIC_IMAGE_QUALITY, outStream);
        outStream.flush();
        outStream.close();
    }

    private void saveImageToFile(Bitmap image, File file, int neededRotation) throws IOException {
        Bitmap rotatedBitmap = getRotatedBitmap(image, neededRotation);
        saveImageToFile(rotatedBitmap, file);
    }

    /**
     * Rotates the whole bitmap with filtering; for example, a 4000x3000 image rotated by 90
     * becomes 3000x4000, and 0 keeps its size.
     */
    private Bitmap getRotatedBitmap(Bitmap bitmap, int neededRotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(neededRotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Without an open camera nothing happens, no callback follows and the view is not told.
     */
    private void takePicture() {
        Log.d(TAG, "Taking picture");
        if (camera == null) {
            Log.d(TAG, "camera is null");
            return;
        }

        neededRotation = rotation;

        // No shutter or raw callbacks are passed; only the JPEG data is delivered, to
        // onPictureTaken.
        camera.takePicture(null, null, this);
    }

}
