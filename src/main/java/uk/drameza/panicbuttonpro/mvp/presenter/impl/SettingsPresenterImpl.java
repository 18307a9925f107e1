/*
 * Keeps the SettingsView passed to setView; onStart, onStop and onResume have empty bodies, so
 * calling them has no effect.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import uk.drameza.panicbuttonpro.mvp.presenter.SettingsPresenter;
import uk.drameza.panicbuttonpro.mvp.view.SettingsView;
import uk.drameza.panicbuttonpro.mvp.view.View;

@EBean
public class SettingsPresenterImpl
    implements SettingsPresenter
{
    @RootContext
    protected Context context;

    private SettingsView view;

    @Override
    public void setView(View view)
    {
        // Null is rejected here; any View that is not a SettingsView fails at the cast with
        // ClassCastException.
        if(view == null)
            throw new IllegalArgumentException("Null View is not allowed.");

        this.view = (SettingsView)view;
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

    }


}
