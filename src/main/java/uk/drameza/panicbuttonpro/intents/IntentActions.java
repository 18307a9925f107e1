package uk.drameza.panicbuttonpro.intents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringArrayRes;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.events.ErrorEvent;
import uk.drameza.panicbuttonpro.util.CommonTools;

/**
 * Not a singleton, so each injection gets a new instance with its own root context. All launchers
 * need activity to be an Activity; built from another context it stays null.
 */
@EBean
public class IntentActions {

    @Pref
    protected PanicButtonSettings_ settings;

    @Bean
    protected CommonTools commonTools;

    @RootContext
    protected Activity activity;

    @StringRes(R.string.feedback_subject)
    protected String feedback_subject;

    @StringArrayRes(R.array.feedback_email)
    protected String[] feedback_emails;

    /**
     * Send feedback by email to the feedback addresses
     */
    public void feedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A bare "mailto:" lets only email apps match ACTION_SENDTO; the recipients travel in
        // EXTRA_EMAIL instead.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, feedback_emails);
        // The subject is the resource text, a space, then the version name, e.g. "Feedback 1.2".
        intent.putExtra(Intent.EXTRA_SUBJECT, feedback_subject +" "+ commonTools.getVersionName());

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Launch failures, such as no matching app, are posted as an ErrorEvent instead of
            // thrown; the message may be null.
            EventBus.getDefault().post(new ErrorEvent(e.getMessage()));
        }
    }

    /**
     * Share an content from the app
     *
     * @param uri Uri to be shared
     */
    public void share(String uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, uri);

        try {
            // The chooser makes the user pick a target each time rather than reusing a default
            // app.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.select_action)));
        } catch (Exception e) {
            EventBus.getDefault().post(new ErrorEvent(e.getMessage()));
        }
    }

    /**
     * Open the {@code uri} on a Map application
     *
     * @param uri Uri to map the content
     */
    public void locationOnMap(Uri uri) {
        // This method has no catch, so launch failures here reach the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        //NOTE If google maps exist open it, to prevent user from choose another map application
        if(commonTools.isGoogleMapsInstalled())
        {
            // The explicit component skips the chooser and is used only when commonTools reports
            // the maps app installed.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            activity.startActivity(intent);
        } else
        {
            activity.startActivity(Intent.createChooser(intent, getString(R.string.open_in)));
        }
    }

    /**
     * Send an email message with a attached recorded media to family and friends
     *
     * @param emails family and friends email
     * @param path URI of the media, possible media values: photo, video or audio path
     */
    public void voiceMail(String[] emails, String path)
    {
        // Mail apps take an attachment only with ACTION_SEND, and read it only through a content
        // URI that this app's FileProvider grants them.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        emailIntent.setType("message/rfc822");
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
        // The subject is read from preferences on every call, so edits apply at once.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, settings.emailSubject().get());
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

        try {
            activity.startActivity(emailIntent);
        } catch (Exception e) {
            EventBus.getDefault().post(new ErrorEvent(e.getMessage()));
        }
    }

    /**
     * Call the {@code recipient}
     *
     * @param recipient recipient phone number
     */
    public void call(String recipient) {
        // ACTION_CALL dials immediately and needs the call permission; without it the
        // SecurityException is caught below. The number is not encoded.
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + recipient));
        // setFlags replaces any flags already set on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            EventBus.getDefault().post(new ErrorEvent(e.getMessage()));
        }
    }

    /**
     * Open the default dialer with the {@code recipient}
     *
     * @param recipient phone number in the dialer
     */
    public void dial(String recipient) {
        // ACTION_DIAL only fills in the dialer and needs no call permission.
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + recipient));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            EventBus.getDefault().post(new ErrorEvent(e.getMessage()));
        }
    }

    /**
     * Open Google play to see more details about the app or download a new app
     */
    public void gotoPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The prefix resource must end where the package id goes, since the id is appended as is.
        intent.setData(Uri.parse(getString(R.string.application_playstore_url_prefix)+"uk.drameza.panicbuttonpro"));

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            EventBus.getDefault().post(new ErrorEvent(e.getMessage()));
        }
    }

    /**
     * Resolves strings through the root activity, so it fails while activity is null.
     */
    private String getString(int id) {
        return activity.getString(id);
    }
}
