/*
 * Keeps the VersionView passed to setView; the lifecycle methods and upgrade have empty bodies, so
 * calling them changes nothing.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import uk.drameza.panicbuttonpro.mvp.presenter.VersionPresenter;
import uk.drameza.panicbuttonpro.mvp.view.VersionView;
import uk.drameza.panicbuttonpro.mvp.view.View;

@EBean
public class VersionPresenterImpl
    implements VersionPresenter
{

    @RootContext
    protected Context context;

    private VersionView view;

    @Override
    public void setView(View view)
    {
        // Null is rejected here; any View that is not a VersionView fails at the cast with
        // ClassCastException.
        if(view == null)
            throw new IllegalArgumentException("Null View is not allowed.");

        this.view = (VersionView)view;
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

    @Override
    public void upgrade()
    {

    }

}
