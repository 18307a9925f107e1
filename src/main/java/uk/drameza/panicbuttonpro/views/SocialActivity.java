/*
 * Shows three social-network buttons and acts as the view for three presenters, one each for
 * Facebook, Twitter and WhatsApp. Clicks are logged as events and passed to the matching
 * presenter, and lifecycle calls are forwarded to all three in the same order. Presenters report
 * back through the view callbacks, which swap a button's icon between active and normal, show
 * toasts, or open confirm dialogs whose confirm action calls that presenter's logout. Facebook
 * login results arrive through onActivityResult, and Twitter results through an intent whose
 * scheme equals the Twitter callback scheme.
 */
package uk.drameza.panicbuttonpro.views;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.log.EventsLogger;
import uk.drameza.panicbuttonpro.log.FlurryEventsLogger;
import uk.drameza.panicbuttonpro.mvp.presenter.SocialPresenter;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.FacebookPresenterImpl;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.TwitterPresenterImpl;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.WhatsAppPresenterImpl;
import uk.drameza.panicbuttonpro.mvp.view.FacebookView;
import uk.drameza.panicbuttonpro.mvp.view.TwitterView;
import uk.drameza.panicbuttonpro.mvp.view.WhatsappView;
import uk.drameza.panicbuttonpro.views.dialogs.DialogListener;
import uk.drameza.panicbuttonpro.views.dialogs.QuestionDialogFactory;

@EActivity(R.layout.com_recognos_rpb_social_activity)
public class SocialActivity extends AppCompatActivity implements FacebookView, TwitterView, WhatsappView
{
    private static final String TAG = "SocialActivity";
    /**
     * Used as both the request code and the result code for Twitter callbacks, which arrive as an
     * intent and not as an activity result.
     */
    private static final int NO_CODE = 0;

    @ViewById(R.id.general_toolbar)
    protected Toolbar toolbar;
    @ViewById(R.id.button_facebook)
    protected Button facebookButton;
    @ViewById(R.id.button_twitter)
    protected Button twitterButton;
    @ViewById(R.id.button_whatsapp)
    protected Button whatsappButton;
    @Bean(FlurryEventsLogger.class)
    protected EventsLogger logger;
    @Bean(FacebookPresenterImpl.class)
    protected SocialPresenter facebookPresenter;
    @Bean(TwitterPresenterImpl.class)
    protected SocialPresenter twitterPresenter;
    @Bean(WhatsAppPresenterImpl.class)
    protected SocialPresenter whatsappPresenter;
    @Bean
    protected QuestionDialogFactory dialogFactory;

    @AfterInject
    protected void afterInjection()
    {
        // Runs right after the beans are assigned, before super.onCreate and before the layout
        // exists, so the widget fields are still null at this point.
        facebookPresenter.setView(this);
        twitterPresenter.setView(this);
        whatsappPresenter.setView(this);
    }

    @AfterViews
    protected void onAfterViews()
    {
        toolbar.setTitle(R.string.activity_social_title);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar installed on the previous line, so these calls
        // must stay after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Click(R.id.button_facebook)
    protected void onFacebookButtonClicked()
    {
        logger.logEvent("FACEBOOK_BUTTON_PRESSED");

        facebookPresenter.onClick();
    }

    @Click(R.id.button_twitter)
    protected void onTwitterButtonClicked()
    {
        logger.logEvent("TWITTER_BUTTON_PRESSED");

        twitterPresenter.onClick();
    }

    @Click(R.id.button_whatsapp)
    protected void onWhatsappButtonClicked()
    {
        logger.logEvent("WHATSAPP_BUTTON_PRESSED");

        whatsappPresenter.onClick();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        facebookPresenter.onStart();
        twitterPresenter.onStart();
        whatsappPresenter.onStart();
        // Presenters start before the logger session opens; onStop mirrors this by stopping the
        // presenters before ending the session.
        logger.startSession(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        facebookPresenter.onStop();
        twitterPresenter.onStop();
        whatsappPresenter.onStop();
        logger.endSession();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        facebookPresenter.onResume();
        twitterPresenter.onResume();
        whatsappPresenter.onResume();

        // Checks the launching intent: an activity opened through the Twitter callback URI hands
        // that intent to the presenter here, and getIntent() keeps returning it on later resumes
        // because onNewIntent below does not call setIntent.
        if(hasTwitterCallbackScheme(getIntent().getScheme()))
        {
            onTwitterCallBack(getIntent());
        }
    }


    @Override
    public void onNewIntent(Intent intent)
    {
        Log.d(TAG, "onNewIntent URI:" + intent.getData());

        // Covers callbacks delivered while the activity already exists; a null scheme, as on an
        // intent without data, fails the check.
        if(hasTwitterCallbackScheme(intent.getScheme()))
        {
            onTwitterCallBack(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every activity result goes to the Facebook presenter, whatever its request code, before
        // the superclass sees it; data may be null, as this log line allows.
        Log.d(TAG, "onActivityResult:" + (data != null ? data.getData() : null));

        //This is a callback from facebook
        facebookPresenter.authorize(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Facebook View callbacks.
     **/
    @Override
    @UiThread
    public void onFacebookStatusChanged(boolean logged)
    {
        Log.d(TAG, "onFacebookStatusChanged(" + logged + ")");

        // Only the left compound drawable is set, and passing null for the other three clears any
        // top, right or bottom drawable. The subclass override posts this to the main thread, so
        // presenters may call it from any thread.
        facebookButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
                logged ? R.drawable.facebook_button_active : R.drawable.facebook_button_normal
        ),null, null, null);
    }

    @Override
    public void onFacebookConfirmLogout()
    {
        DialogListener listener = new DialogListener()
        {
            @Override
            public void onConfirm()
            {
                facebookPresenter.logout();
            }

            @Override
            public void onDismiss()
            {
                //nothing to do
            }
        };
        // Dismissing leaves the login untouched; only onConfirm reaches the presenter's logout.
        dialogFactory.getFacebookLogoutDialog(listener).show();
    }

    /**
     * Twitter View callbacks.
     **/
    @Override
    @UiThread
    public void onTwitterStatusChanged(boolean logged)
    {
        Log.d(TAG, "onTwitterStatusChanged(" + logged + ")");

        twitterButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
                logged ? R.drawable.twitter_button_active : R.drawable.twitter_button_normal
        ),null, null, null);
    }

    @Override
    public void onTwitterConfirmLogout()
    {
        DialogListener listener = new DialogListener()
        {
            @Override
            public void onConfirm()
            {
                twitterPresenter.logout();
            }

            @Override
            public void onDismiss()
            {
                //nothing to do.
            }
        };
        dialogFactory.getTwitterLogoutDialog(listener).show();
    }

    /**
     * Common callbacks.
     **/
    @Override
    @UiThread
    public void onMessage(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    @UiThread
    public void onError(String message)
    {
        // Shown exactly like onMessage, as a short toast; both are moved onto the main thread by
        // the subclass.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Helper methods.
     **/

    private boolean hasTwitterCallbackScheme(String scheme)
    {
        // TextUtils.equals accepts null, so a missing scheme returns false instead of throwing.
        return TextUtils.equals(scheme, getString(R.string.twitter_callback_scheme));
    }

    /**
     * Uses the same authorize signature that the Facebook path uses from onActivityResult, so one
     * presenter interface serves both routes.
     */
    private void onTwitterCallBack(@NonNull Intent intent)
    {
        //This is a callback from twitter
        twitterPresenter.authorize(NO_CODE, NO_CODE, intent);
    }

    /**
     * WhatsApp
     */
    @Override
    public void onWhatsAppStatusChanged(boolean status)
    {
        Log.d(TAG, "Whatsapp status changed to:" + status);

        // Unlike the Facebook and Twitter status callbacks, this one has no @UiThread, so it runs
        // on the caller's thread and must be called from the main thread to touch the button.
        whatsappButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
                status ? R.drawable.whatsapp_button_active : R.drawable.whatsapp_button_normal
        ),null, null, null);
    }

    @Override
    public void onWhatsAppConfirmLogout()
    {
        DialogListener listener = new DialogListener()
        {
            @Override
            public void onConfirm()
            {
                whatsappPresenter.logout();
            }

            @Override
            public void onDismiss()
            {
                //nothing to do
            }
        };
        // Follows the same confirm-then-logout pattern as the other two networks, here through the
        // WhatsApp presenter.
        dialogFactory.getWhatsAppLogoutDialog(listener).show();
    }

    @Override
    public void onInappPurchaseRequired()
    {
        // No listener is passed, so this activity takes no action on the dialog's outcome.
        dialogFactory.getUpgradeDialog().show();
    }
}
