/*
 * Runs each media alert from start to finish under Robolectric. The dispatcher activity, opened
 * with a type number, finishes and starts the audio, photo or video capture screen. That screen
 * starts the widget location service with the media file. The test gives that service a GPS fix,
 * runs the mail service it starts and reads the message from an in-process GreenMail SMTP server.
 * setUp resets the shared AlertSystem with three permissions, starts the mail server, saves one
 * email contact and makes background tasks run on the calling thread. Other tests cover the
 * upgrade dialog, a refused permission, a stopped mail server and a recorder that fails to
 * prepare.
 */
package uk.drameza.panicbuttonpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.View;

import com.icegreen.greenmail.util.GreenMail;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

import uk.drameza.panicbuttonpro.AlertSystem;
import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.objects.ContactData;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl_;
import uk.drameza.panicbuttonpro.services.PanicService_;
import uk.drameza.panicbuttonpro.services.WidgetLocationService_;

/**
 * The media alerts from the dispatcher that the main screen and the media widget open.
 * The test plays Android's part: it grants or refuses permissions, gives the preview surface and a
 * GPS fix, writes what the microphone records and runs the services the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GreenMail smtp;
    /**
     * Only the upgrade test builds the main screen, so tearDown checks this for null.
     */
    private ActivityController<MainActivity_> main;

    @Before
    public void setUp() throws Exception {
        AlertSystem.reset(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        smtp = AlertSystem.startMailServer();
        // assertMailed expects this one contact as the first recipient.
        PanicContactRepositoryImpl_.getInstance_(app).save(new ContactData(2, "help@example.org"));
        // Registers camera 0, so the photo and video screens find a camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The media tasks run at once on the calling thread.
        BackgroundExecutor.setExecutor(Runnable::run);
    }

    @After
    public void tearDown() throws Exception {
        // Pause, stop and destroy run in that order to wind down the activity that setup()
        // resumed.
        if (main != null) main.pause().stop().destroy();
        // This runs after every test, including the one that already stopped smtp itself.
        AlertSystem.release();
    }

    @Test
    public void audioIsRecordedAndMailedToTheEmailContacts() throws Exception {
        // Type 0 is the number the dispatcher hands to AudioActivity_, as open asserts.
        MediaActivity screen = open(0, AudioActivity_.class);

        // Audio goes on a tap of send. The photo and video screens act when the clock is advanced
        // instead.
        screen.sendButton.performClick();

        // true makes deliver write bytes into the file, because the shadow recorder writes none.
        assertMailed(deliver(".aac", true));
        // The toolbar title is set through the main looper, so queued work must run before the
        // title is read.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.email_panic_sent), screen.toolbar.getTitle());
    }

    @Test
    public void photoIsTakenWhenTheCountDownEndsAndMailed() throws Exception {
        MediaActivity screen = open(1, PhotoActivity_.class);
        // The preview surface is handed over before the clock moves, as the window would create it
        // before the countdown can end.
        surfaceCreated(screen);

        // Advancing the main looper by five seconds runs every callback posted within that time,
        // including the end of the countdown.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // false leaves the .jpg as the app wrote it. Only recorder output is written by the test.
        assertMailed(deliver(".jpg", false));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.email_panic_sent), screen.toolbar.getTitle());
    }

    @Test
    public void videoIsRecordedForFiveSecondsAndMailed() throws Exception {
        // Gives camera 0 a QUALITY_LOW profile to read when the video screen sets up its recorder.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(5, CamcorderProfile.QUALITY_LOW, MediaRecorder.OutputFormat.MPEG_4,
                        MediaRecorder.VideoEncoder.H264, 192000, 15, 176, 144, MediaRecorder.AudioEncoder.AAC, 12200, 8000, 1));
        MediaActivity screen = open(2, VideoActivity_.class);
        surfaceCreated(screen);

        // Moves the clock through the five seconds of recording, so the screen can stop and hand
        // on the file.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertMailed(deliver(".mp4", true));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.email_panic_sent), screen.toolbar.getTitle());
    }

    @Test
    public void withoutFullFeaturesTheMainScreenOffersTheUpgrade() {
        // Full features are not set yet, so the first tap meets the locked state.
        main = Robolectric.buildActivity(MainActivity_.class).setup();
        // Clears anything started during setup, so later getNextStartedActivity calls see only
        // what the taps start.
        shadowOf(main.get()).clearNextStartedActivities();
        View audio = main.get().findViewById(R.id.button_panic_audio);

        audio.performClick();
        // Lets the posted dialog show before ShadowDialog is asked for it.
        ShadowLooper.idleMainLooper();
        // The upgrade view is looked up by a string resource id used as its view id.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.string.button_upgrade_text));
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // Only the stored flag changes and the same view is tapped again, so the flag is read at
        // tap time, not at setup.
        new PanicButtonSettings_(app).fullFeaturesEnabled().put(true);
        audio.performClick();
        assertEquals(MediaDispatchActivity_.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsOpenNoCaptureScreen() {
        new PanicButtonSettings_(app).fullFeaturesEnabled().put(true);
        // Only RECORD_AUDIO is denied. Type 2 is the video type, as the video test's open call
        // shows.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        MediaDispatchActivity_ dispatcher = Robolectric.buildActivity(MediaDispatchActivity_.class,
                MediaDispatchActivity_.intent(app).type(2).get()).setup().get();
        // This is the request the dispatcher made during setup. Its code and permission order are
        // sent back below.
        ShadowActivity.PermissionsRequest request = shadowOf(dispatcher).getLastRequestedPermission();
        // Denied once, not for good.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);

        // The results mark only the third permission as denied. The assertion below confirms that
        // slot is RECORD_AUDIO.
        dispatcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[2]);
        // With a rationale allowed, the dispatcher asks again by starting the system permission
        // request. It starts nothing after that, and it finishes.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(dispatcher).getNextStartedActivity().getAction());
        assertNull(shadowOf(dispatcher).getNextStartedActivity());
        assertTrue(dispatcher.isFinishing());
    }

    @Test
    public void withoutTheMailServerTheScreenShowsTheFailure() throws Exception {
        // Stopping GreenMail before anything is sent makes the mail service's connection fail.
        smtp.stop();
        MediaActivity screen = open(0, AudioActivity_.class);

        screen.sendButton.performClick();

        // deliver still runs the location and mail services. Its file is ignored because no
        // message is expected.
        deliver(".aac", true);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.email_panic_failed), screen.toolbar.getTitle());
    }

    @Test
    @Config(shadows = BusyRecorder.class)
    public void aRecorderThatCannotStartShowsTheFailureAndSendsNothing() {
        MediaActivity screen = open(0, AudioActivity_.class);

        // No tap is made: the recorder fails while the looper runs, and its exception message
        // becomes the toolbar title.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals("microphone busy", screen.toolbar.getTitle());
        // With no location service started, no file is handed on and no mail can follow.
        assertNull(AlertSystem.nextStartedService(WidgetLocationService_.class));
    }

    /** A microphone that another app holds. */
    @Implements(MediaRecorder.class)
    public static class BusyRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            // This message is the text the failing test expects in the toolbar.
            throw new IllegalStateException("microphone busy");
        }
    }

    /** The window gives the screen its preview surface. */
    private void surfaceCreated(MediaActivity screen) {
        SurfaceHolder holder = screen.surfaceView.getHolder();
        // Calls each callback registered on the fake holder with the view's holder, as the window
        // does when the surface appears.
        for (SurfaceHolder.Callback callback : shadowOf(screen.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * Opens the dispatcher as the main screen and the media widget do, for a user with full
     * features, and the capture screen it hands on to.
     */
    private MediaActivity open(int type, Class<?> screenClass) {
        // The flag is set before the dispatcher is built, so its full-features check sees it.
        new PanicButtonSettings_(app).fullFeaturesEnabled().put(true);
        MediaDispatchActivity_ dispatcher = Robolectric.buildActivity(MediaDispatchActivity_.class,
                MediaDispatchActivity_.intent(app).type(type).location(null).address(null).get()).setup().get();
        // The dispatcher hands on by starting the capture screen and finishing. That started
        // intent is reused, so the screen gets the same extras.
        Intent next = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(screenClass.getName(), next.getComponent().getClassName());
        assertTrue(dispatcher.isFinishing());
        ActivityController<? extends MediaActivity> controller =
                Robolectric.buildActivity((Class<? extends MediaActivity>) screenClass, next).setup();
        return controller.get();
    }

    /**
     * The location service gets a GPS fix and the alert service mails the file. Where the recorder
     * played the device, the test writes the file it was given.
     */
    private File deliver(String extension, boolean recorded) throws Exception {
        Intent locate = AlertSystem.nextStartedService(WidgetLocationService_.class);
        // The file travels from the capture screen as a Serializable extra on this action.
        assertEquals("from_media_widget", locate.getAction());
        File file = (File) locate.getSerializableExtra("intent_media_file");
        assertTrue(file.getName().endsWith(extension));
        // The shadow recorder produces no output, so for audio and video the test writes three
        // bytes to give the attachment a body.
        if (recorded) {
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        }
        // startCommand(0, 1) passes no flags and start id 1, as on a service's first start.
        Robolectric.buildService(WidgetLocationService_.class, locate).create().startCommand(0, 1);

        // The fix is given after the service has started, so the service has already made its
        // location request when the fix comes.
        AlertSystem.fixLocation(51.5, -0.12);

        Intent mail = AlertSystem.nextStartedService(PanicService_.class);
        // onHandleIntent is called directly on the test thread, so the mail is sent before the
        // assertions run.
        Robolectric.buildIntentService(PanicService_.class, mail).create().get().onHandleIntent(mail);
        return file;
    }

    private void assertMailed(File file) throws Exception {
        MimeMessage[] received = smtp.getReceivedMessages();
        // Exactly one message shows that nothing was sent twice.
        assertEquals(1, received.length);
        assertEquals("help@example.org", received[0].getAllRecipients()[0].toString());
        Multipart content = (Multipart) received[0].getContent();
        // The attachment is expected as the second body part, and it must carry the file's name.
        assertEquals(file.getName(), content.getBodyPart(1).getFileName());
    }
}
