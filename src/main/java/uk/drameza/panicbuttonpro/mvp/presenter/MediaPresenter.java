/*
 * Declares what the media capture screens call on their presenter: start and stop a recording,
 * pause, send the captured file with a location and address, and pass a drawing surface. Shared
 * constants give the MIME wildcards, output file base names and extensions, limits and image
 * quality for the implementations.
 */
package uk.drameza.panicbuttonpro.mvp.presenter;

import android.location.Address;
import android.location.Location;
import android.view.SurfaceHolder;

/**
 * The interface {@link MediaPresenter} defines API between View and Model
 * All methods are to be invoked by the View and performed on the Model
 */
public interface MediaPresenter extends Presenter {
    /**
     * Wildcard MIME types, one per media kind, paired with the file base names and extensions
     * below.
     */
    public final static String IMAGE_FILE_TYPE = "image/*";
    public final static String AUDIO_FILE_TYPE = "audio/*";
    public final static String VIDEO_FILE_TYPE = "video/*";
    public final static String PANIC_IMAGE_FILE = "panic_image";
    public final static String PANIC_AUDIO_FILE = "panic_audio";
    public final static String PANIC_VIDEO_FILE = "panic_video";
	public final static String FILE_EXT_JPG = ".jpg";
	public static final String FILE_EXT_MP4 = ".mp4";
	public static final String FILE_EXT_AMR = ".amr";
	public static final String FILE_EXT_AAC = ".aac";
	public static final int MAX_DURATION_PHOTO = 5000;
	public static final int MAX_DURATION_VIDEO = 5000;
	public static final int MAX_DURATION_AUDIO = 10000;
	/**
	 * Evaluates to 40 × 1024 × 1024 = 41,943,040.
	 */
	public static final int MAX_VIDEO_SIZE = 1024 * 1024 * 40;
    public static final int PANIC_IMAGE_QUALITY = 100;

    void startRecording();

    void stopRecording();

    void onPause();

    void send(Location mLastLocation, Address mAddress);

    void setHolder(SurfaceHolder mSurfaceHolder);
}
