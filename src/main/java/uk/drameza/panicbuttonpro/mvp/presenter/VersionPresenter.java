package uk.drameza.panicbuttonpro.mvp.presenter;

/**
 * The interface {@link VersionPresenter} defines API between View and Model
 * All methods are to be invoked by the View and performed on the Model
 */
public interface VersionPresenter extends Presenter {
    /**
     * Invoked by the view and carried out on the model.
     */
    void upgrade();
}
