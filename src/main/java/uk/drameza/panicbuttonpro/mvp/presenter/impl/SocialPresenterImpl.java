/*
 * Base for the social-network presenters: it subscribes the presenter to the default EventBus
 * while the screen is active and gives subclasses string lookup and an online check. onStart and
 * onResume both register and onStop unregisters, so a subclass's onEvent handlers only receive
 * events between a start or resume and the next stop.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import uk.drameza.panicbuttonpro.mvp.presenter.SocialPresenter;
import uk.drameza.panicbuttonpro.util.CommonTools;

@EBean
public abstract class SocialPresenterImpl
    implements SocialPresenter
{

    @RootContext
    protected Context context;

    @Bean
    protected CommonTools commonTools;

    protected EventBus Bus = EventBus.getDefault();


    @Override
    public void onStart()
    {
        registerToBus();
    }

    @Override
    public void onStop()
    {
        Bus.unregister(this);
    }


    @Override
    public void onResume()
    {
        registerToBus();
    }

    protected String getString(int resource)
    {
        return context.getString(resource);
    }

    protected boolean isOnline()
    {
        return commonTools.isOnline();
    }

    protected void registerToBus()
    {
        // The check makes the back-to-back calls from onStart and onResume harmless, because
        // EventBus throws when the same subscriber is registered twice.
        if(!Bus.isRegistered(this))
            Bus.register(this);
    }


}
