/*
 * Presses the home-screen widgets through Robolectric's AppWidgetManager shadow and follows what
 * each press starts. The panic widget goes through WidgetLocationService_ and PanicService_ to the
 * SMS, and its button stays disabled until the sent notification appears. The media widget opens
 * MediaDispatchActivity_, which starts a capture screen only when full features are on and the
 * permissions are granted. ShadowWidgetHost makes provider-wide updates reach the created widgets,
 * so the button state can be seen in the test.
 */
package uk.drameza.panicbuttonpro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.RemoteViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import uk.drameza.panicbuttonpro.AlertSystem;
import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.services.PanicService_;
import uk.drameza.panicbuttonpro.services.WidgetLocationService_;
import uk.drameza.panicbuttonpro.views.AudioActivity_;
import uk.drameza.panicbuttonpro.views.MediaDispatchActivity_;

/**
 * A widget press starts the alert, or the media screen from the media widget with full features.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetJobsTest.ShadowWidgetHost.class)
public class WidgetJobsTest {

    private static final String CONTACT = "+447700900123";

    private final Application context = RuntimeEnvironment.getApplication();

    /** The home screen: a provider's views go to each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class ShadowWidgetHost extends ShadowAppWidgetManager {
        /**
         * Routes the provider form of updateAppWidget to the id form for every widget of that
         * provider. Views pushed by component therefore reach the View that getViewFor returned.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Before
    public void setUp() throws Exception {
        AlertSystem.reset();
        AlertSystem.addSmsContact(CONTACT);
    }

    @After
    public void tearDown() throws Exception {
        AlertSystem.release();
    }

    @Test
    public void panicWidgetPressSendsTheAlertWithTheButtonOffMeanwhile() throws Exception {
        View button = widgetButton(PanicButtonWidget.class, R.layout.com_recognos_rpb_widget, R.id.button_panic_widget);
        button.performClick();
        // The click fires the widget's PendingIntent. Robolectric records the start without
        // running it, so nextStartedService returns the Intent for WidgetLocationService_.
        Intent press = AlertSystem.nextStartedService(WidgetLocationService_.class);
        assertEquals("from_widget", press.getAction());
        ServiceController<WidgetLocationService_> service =
                Robolectric.buildService(WidgetLocationService_.class, press).create().startCommand(0, 1);
        // The button is disabled while the location service handles the press, and this is visible
        // because ShadowWidgetHost routes the provider's update to this view.
        assertFalse(button.isEnabled());

        AlertSystem.fixLocation(51.5007, -0.1246);
        Intent alert = AlertSystem.nextStartedService(PanicService_.class);
        assertEquals(PanicService_.ACTION_SEND, alert.getAction());
        // onHandleIntent is called directly on the built PanicService_, so the SMS is sent on the
        // test thread before the next line.
        Robolectric.buildService(PanicService_.class, alert).create().get().onHandleIntent(alert);
        assertEquals(CONTACT, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // Firing the sent PendingIntent with RESULT_OK drives the success path that posts the sent
        // notification and re-enables the button.
        shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);

        // The Facebook step reports from a background thread.
        String sent = context.getString(R.string.notification_panic_sent_title);
        // panicNotificationTitle returns null until a notification with that id is posted, so the
        // wait keeps polling through that null.
        AlertSystem.waitFor("the sent notification", () -> sent.equals(panicNotificationTitle()));
        assertTrue(button.isEnabled());
        service.destroy();
    }

    @Test
    public void mediaWidgetButtonsOpenTheCaptureScreenOnlyWithFullFeatures() {
        int[] buttons = {R.id.button_audio, R.id.button_photo, R.id.button_video};
        // type is the loop index, 0, 1 and 2 for the audio, photo and video buttons, and each
        // button's Intent must carry it as TYPE_EXTRA.
        for (int type = 0; type < buttons.length; type++) {
            MediaDispatchActivity_ dispatcher = pressMediaButton(buttons[type]);
            assertEquals(type, dispatcher.getIntent().getIntExtra(MediaDispatchActivity_.TYPE_EXTRA, -1));
            assertNull(shadowOf(dispatcher).getNextStartedActivity());
            assertTrue(dispatcher.isFinishing());
            assertEquals(context.getString(R.string.general_full_features_disabled), ShadowToast.getTextOfLatestToast());
        }

        new PanicButtonSettings_(context).fullFeaturesEnabled().put(true);
        // Only with full features on and both permissions granted does the audio button's
        // dispatcher go on to start AudioActivity_.
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent capture = shadowOf(pressMediaButton(R.id.button_audio)).getNextStartedActivity();
        assertEquals(AudioActivity_.class.getName(), capture.getComponent().getClassName());
    }

    /** The dispatcher that the media widget's button opens, started as Android starts it. */
    private MediaDispatchActivity_ pressMediaButton(int button) {
        widgetButton(MediaPanicButtonWidget.class, R.layout.com_recognos_rpb_widget_media, button).performClick();
        // The click is only recorded as a started activity, so its Intent is replayed into a built
        // MediaDispatchActivity_, the way Android would start it.
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(MediaDispatchActivity_.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MediaDispatchActivity_.class, started).setup().get();
    }

    private View widgetButton(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout, int button) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Each call creates a new widget for the provider and layout, so every press works on a
        // fresh view.
        return widgets.getViewFor(widgets.createWidget(provider, layout)).findViewById(button);
    }

    private CharSequence panicNotificationTitle() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the panic notification up by id 20; null means nothing has been posted yet, and
        // the method then returns null as well.
        Notification notification = shadowOf(manager).getNotification(20);
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TITLE);
    }
}
