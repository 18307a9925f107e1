/*
 * Creates a ProfilePresenterImpl bound to a Context and takes its ProfileRepository from
 * ProfileRepositoryImpl_ for that same Context. rebind replaces the Context and fetches the
 * repository again, so both fields follow the latest Context.
 */
package uk.drameza.panicbuttonpro.mvp.presenter.impl;

import android.content.Context;

import uk.drameza.panicbuttonpro.repository.ProfileRepositoryImpl_;

public final class ProfilePresenterImpl_
    extends ProfilePresenterImpl
{

    private Context rootContext_;

    private ProfilePresenterImpl_(Context context) {
        rootContext_ = context;
        init_();
    }

    public static ProfilePresenterImpl_ getInstance_(Context context) {
        return new ProfilePresenterImpl_(context);
    }

    private void init_() {
        profileRepository = ProfileRepositoryImpl_.getInstance_(rootContext_);
        context = rootContext_;
    }

    public void rebind(Context context) {
        rootContext_ = context;
        init_();
    }

}
