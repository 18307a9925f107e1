/*
 * Rebuilds the RemoteViews of the large, small and media panic widgets and pushes them through
 * AppWidgetManager, turning their buttons on or off together. enable and disable call the same
 * three builders with one flag. Each builder reattaches the click PendingIntents before setting
 * the enabled state, because updateAppWidget replaces the whole view set for every instance of
 * that widget provider. Panic buttons start WidgetLocationService_ with the widget action, while
 * the media widget's photo, audio and video buttons open MediaDispatchActivity_.
 */
package uk.drameza.panicbuttonpro.services;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.views.MediaDispatchActivity_;
import uk.drameza.panicbuttonpro.widget.MediaPanicButtonWidget;
import uk.drameza.panicbuttonpro.widget.PanicButtonWidget;
import uk.drameza.panicbuttonpro.widget.SmallPanicButtonWidget;

/**
 * Enables or disables the buttons of all panic button widgets through RemoteViews.
 */
@EBean
public class WidgetController {

    private static final String TAG = "WidgetController";

    /**
     * RemoteViews.setBoolean calls this method by reflection on the target view, so it reaches
     * View.setEnabled.
     */
    private static final String METHOD_SET_ENABLED = "setEnabled";

    @RootContext
    protected Context context;

    private AppWidgetManager appWidgetManager;

    /**
     * appWidgetManager is only set here, so enable and disable require injection to have run
     * first.
     */
    @AfterInject
    protected void onAfterInject() {
        appWidgetManager = AppWidgetManager.getInstance(context);
    }

    public void enable() {
        Log.d(TAG, "Enabling Widget Buttons");
        enableSmallWidget(true);
        enableLargeWidget(true);
        enableMediaWidget(true);
    }

    public void disable() {
        Log.d(TAG, "Disabling Widget Buttons");
        enableSmallWidget(false);
        enableLargeWidget(false);
        enableMediaWidget(false);
    }

    private void enableLargeWidget(boolean enable) {
        RemoteViews largeRemoteViews = new RemoteViews(context.getApplicationContext()
                .getPackageName(), R.layout.com_recognos_rpb_widget);
        // The layout id serves as the request code, so the large and small widgets get separate
        // PendingIntents.
        largeRemoteViews.setOnClickPendingIntent(
                R.id.button_panic_widget, getServicePendingIntent(largeRemoteViews.getLayoutId())
        );
        // A disabled button does not fire its click intent, which is how taps are blocked while
        // WidgetLocationService shows progress.
        largeRemoteViews.setBoolean(R.id.button_panic_widget, METHOD_SET_ENABLED, enable);
        appWidgetManager.updateAppWidget(new ComponentName(context, PanicButtonWidget.class),
                largeRemoteViews);
    }

    private void enableSmallWidget(boolean enable) {
        RemoteViews smallRemoteViews = new RemoteViews(context.getApplicationContext()
                .getPackageName(), R.layout.com_recognos_rpb_widget_small);
        smallRemoteViews.setOnClickPendingIntent(
                R.id.button_panic_widget_small, getServicePendingIntent(smallRemoteViews.getLayoutId())
        );
        smallRemoteViews.setBoolean(R.id.button_panic_widget_small, METHOD_SET_ENABLED, enable);
        appWidgetManager.updateAppWidget(new ComponentName(context, SmallPanicButtonWidget.class),
                smallRemoteViews);
    }

    private void enableMediaWidget(boolean enable) {
        Log.d(TAG, "Enabling media widget");
        RemoteViews mediaRemoteViews = new RemoteViews(context.getApplicationContext()
                .getPackageName(), R.layout.com_recognos_rpb_widget_media);
        // Each media button passes its own view id as the request code. PendingIntent matching
        // ignores extras, so without distinct codes FLAG_UPDATE_CURRENT would merge the three
        // MediaDispatchActivity_ intents into one, and every button would carry the last type
        // written.
        mediaRemoteViews.setOnClickPendingIntent(
                R.id.button_panic, getServicePendingIntent(R.id.button_panic)
        );
        mediaRemoteViews.setBoolean(R.id.button_panic, METHOD_SET_ENABLED, enable);
        mediaRemoteViews.setOnClickPendingIntent(
                R.id.button_photo, getPhotoActivityPendingIntent(R.id.button_photo)
        );
        mediaRemoteViews.setBoolean(R.id.button_photo, METHOD_SET_ENABLED, enable);
        mediaRemoteViews.setOnClickPendingIntent(
                R.id.button_audio, getAudioActivityPendingIntent(R.id.button_audio)
        );
        mediaRemoteViews.setBoolean(R.id.button_audio, METHOD_SET_ENABLED, enable);
        mediaRemoteViews.setOnClickPendingIntent(
                R.id.button_video, getVideoActivityPendingIntent(R.id.button_video)
        );
        mediaRemoteViews.setBoolean(R.id.button_video, METHOD_SET_ENABLED, enable);
        appWidgetManager.updateAppWidget(new ComponentName(context, MediaPanicButtonWidget.class),
                mediaRemoteViews);
    }

    /**
     * Builds a service PendingIntent for WidgetLocationService_ with the INTENT_FROM_WIDGET
     * action; buttonId is only the request code, which keeps intents from different buttons
     * distinct.
     */
    private PendingIntent getServicePendingIntent(int buttonId) {
        Intent serviceIntent = WidgetLocationService_.intent(context).action(LocationService.INTENT_FROM_WIDGET).get();
        return PendingIntent.getService(context, buttonId, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Opens MediaDispatchActivity_ with type 0 and no location or address. The flags start it in a
     * new task without a recents entry and clear any activities above an existing instance.
     */
    private PendingIntent getAudioActivityPendingIntent(int buttonId) {
        Intent activityIntentAudio = MediaDispatchActivity_.intent(context).type(0).
                flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS).
                location(null).address(null).get();
        return PendingIntent.getActivity(context, buttonId, activityIntentAudio, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Same as the audio intent but with type 2.
     */
    private PendingIntent getVideoActivityPendingIntent(int buttonId) {
        Intent activityIntentVideo = MediaDispatchActivity_.intent(context).
                type(2).flags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS).
                location(null).address(null).get();
        return PendingIntent.getActivity(context, buttonId, activityIntentVideo, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Same as the audio intent but with type 1.
     */
    private PendingIntent getPhotoActivityPendingIntent(int buttonId) {
        Intent activityIntentPhoto = MediaDispatchActivity_.intent(context).type(1).
                flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS).
                location(null).address(null).get();
        return PendingIntent.getActivity(context, buttonId, activityIntentPhoto, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
