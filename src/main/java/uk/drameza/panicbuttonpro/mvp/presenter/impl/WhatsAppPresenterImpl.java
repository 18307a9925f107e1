/*
 * Presents the WhatsApp link: onClick gates everything behind the full-features setting, then
 * offers logout or login, and login first checks that the WhatsApp package is installed. After
 * each Socializer call it reads isLoggedIn again and reports that to the view. Its empty onStart
 * and onStop, and an onResume that skips super, mean it never registers with the event bus.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Intent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.mvp.view.View;
import uk.drameza.panicbuttonpro.mvp.view.WhatsappView;
import uk.drameza.panicbuttonpro.social.Socializer;
import uk.drameza.panicbuttonpro.social.WhatsAppSocializer;

//
// Presenter for WhatsApp functions
//
@EBean
public class WhatsAppPresenterImpl
    extends SocialPresenterImpl
{
    private static final String TAG = "WhatsAppPresenterImpl";

    @Pref
    protected PanicButtonSettings_ settings;

    @Bean(WhatsAppSocializer.class)
    protected Socializer whatsapp;

    private WhatsappView view;

    @Override
    public void onClick()
    {
        // Without full features the in-app purchase prompt is shown and the account state is never
        // read.
        if(settings.fullFeaturesEnabled().get())
        {
            if(whatsapp.isLoggedIn())
                view.onWhatsAppConfirmLogout();
            else
                login();
        }
        else
            view.onInappPurchaseRequired();

    }

    @Override
    public void login()
    {
        // if app installed
        if( commonTools.isAppInstalled("com.whatsapp") )
        {
            whatsapp.login();
            // The status is read back right after login, so the view shows whatever isLoggedIn
            // reports at that moment.
            view.onWhatsAppStatusChanged(whatsapp.isLoggedIn());
        }
        else
        {
            view.onError(getString(R.string.error_whatsapp_not_installed));
            // A missing app is reported as an error, and the view is also put into the logged-out
            // state.
            view.onWhatsAppStatusChanged(false);
        }
    }

    @Override
    public void logout()
    {
        whatsapp.logout();
        view.onWhatsAppStatusChanged(whatsapp.isLoggedIn());
    }

    @Override
    public void authorize(int requestCode, int resultCode, Intent data) { }
    
    @Override
    public void setView(View view)
    {
        if(view == null)
            throw new IllegalArgumentException("Null View is not allowed.");

        this.view = (WhatsappView) view;
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onResume()
    {
        view.onWhatsAppStatusChanged(whatsapp.isLoggedIn());
    }

}
