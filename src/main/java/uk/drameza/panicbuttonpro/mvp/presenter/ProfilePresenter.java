package uk.drameza.panicbuttonpro.mvp.presenter;

import uk.drameza.panicbuttonpro.objects.Profile;

/**
 * The interface {@link ProfilePresenter} defines API between View and Model
 * All methods are to be invoked by the View and performed on the Model
 */
public interface ProfilePresenter extends Presenter {
    /**
     * The view hands over the whole edited profile, and the presenter is responsible for
     * persisting it.
     */
    void save(Profile profile);
}
