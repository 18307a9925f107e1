/*
 * Loads the saved Profile into a ProfileView on resume and writes edited profiles back through
 * ProfileRepository, telling the view after each step. setView must be called first, because
 * onResume and save use the view without a null check.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;
import android.util.Log;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import uk.drameza.panicbuttonpro.mvp.presenter.ProfilePresenter;
import uk.drameza.panicbuttonpro.mvp.view.ProfileView;
import uk.drameza.panicbuttonpro.mvp.view.View;
import uk.drameza.panicbuttonpro.objects.Profile;
import uk.drameza.panicbuttonpro.repository.ProfileRepository;
import uk.drameza.panicbuttonpro.repository.ProfileRepositoryImpl;

@EBean
public class ProfilePresenterImpl
    implements ProfilePresenter
{
    private static final String TAG = "ProfilePresenterImpl";

    @RootContext
    protected Context context;

    @Bean(ProfileRepositoryImpl.class)
    protected ProfileRepository profileRepository;

    private ProfileView view;

    @Override
    public void setView(View view)
    {
        // Null is rejected here; any View that is not a ProfileView fails at the cast with
        // ClassCastException.
        if(view == null)
            throw new IllegalArgumentException("Null View is not allowed.");

        this.view = (ProfileView)view;
    }

    @Override
    public void onStart()
    {
        Log.d(TAG,"onStart()");
    }

    @Override
    public void onStop()
    {
        Log.d(TAG,"onStop()");
    }

    @Override
    public void onResume()
    {
        Log.d(TAG, "onResume");

        // The profile is read again on every resume, so changes saved elsewhere show up when the
        // screen returns.
        Profile profile = profileRepository.get();

        view.onProfileLoaded(profile);
    }

    @Override
    public void save(Profile profile)
    {
        profileRepository.save(profile);

        // The view only hears of the save after the repository call returns; if save throws,
        // onProfileSaved is not called.
        view.onProfileSaved();
    }

    private String getString(int resource)
    {
        return context.getString(resource);
    }
}
