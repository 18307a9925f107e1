package uk.drameza.panicbuttonpro.util;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Camera settings and media files for the audio (type 0), photo (1) and video (2) alerts.
 */
public class MediaHelper {

    private static final String FOLDER = "PanicButton";

    /** Pictures are e-mailed, so none larger than full HD is taken. */
    private static final int MAX_PICTURE_PIXELS = 1920 * 1080;

    private static final int[] VIDEO_QUALITIES = {
            CamcorderProfile.QUALITY_1080P, CamcorderProfile.QUALITY_720P,
            CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_CIF};

    /**
     * A new file in the public music, pictures or movies folder, named after the given name and
     * the time.
     */
    public static File getOutputMediaFile(int type, String name, String extension) {
        String directory = type == 0 ? Environment.DIRECTORY_MUSIC
                : type == 1 ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES;
        File folder = new File(Environment.getExternalStoragePublicDirectory(directory), FOLDER);
        folder.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(folder, name + "_" + time + extension);
    }

    /**
     * The best quality whose clip of the given length fits in the given size.
     */
    public static CamcorderProfile getOptimalCamcorderProfile(int cameraId, int maxDurationMs, long maxFileSize) {
        for (int quality : VIDEO_QUALITIES) {
            if (CamcorderProfile.hasProfile(cameraId, quality)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, quality);
                long size = (long) (profile.videoBitRate + profile.audioBitRate) / 8 * maxDurationMs / 1000;
                if (size <= maxFileSize) {
                    return profile;
                }
            }
        }
        return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
    }

    public static String getOptimalFocusMode(int type, Camera camera) {
        List<String> modes = camera.getParameters().getSupportedFocusModes();
        String continuous = type == 2 ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                : Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        if (modes != null && modes.contains(continuous)) {
            return continuous;
        }
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            return Camera.Parameters.FOCUS_MODE_AUTO;
        }
        return camera.getParameters().getFocusMode();
    }

    /**
     * Photos use the automatic flash and videos keep it off; null when the camera has no such
     * mode.
     */
    public static String getOptimalFlashMode(int type, Camera camera) {
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        String mode = type == 2 ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_AUTO;
        return modes != null && modes.contains(mode) ? mode : null;
    }

    public static int getOptimalPictureFormat(Camera camera) {
        List<Integer> formats = camera.getParameters().getSupportedPictureFormats();
        if (formats == null || formats.isEmpty() || formats.contains(ImageFormat.JPEG)) {
            return ImageFormat.JPEG;
        }
        return formats.get(0);
    }

    /**
     * The largest picture size up to full HD, or the smallest there is when all are larger.
     */
    public static Camera.Size getOptimalPictureSize(Camera camera) {
        return getOptimalSize(camera.getParameters().getSupportedPictureSizes());
    }

    public static Camera.Size getOptimalPreviewSize(Camera camera) {
        return getOptimalSize(camera.getParameters().getSupportedPreviewSizes());
    }

    private static Camera.Size getOptimalSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        Camera.Size smallest = null;
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            if (pixels <= MAX_PICTURE_PIXELS && (best == null || pixels > best.width * best.height)) {
                best = size;
            }
            if (smallest == null || pixels < smallest.width * smallest.height) {
                smallest = size;
            }
        }
        return best != null ? best : smallest;
    }
}
