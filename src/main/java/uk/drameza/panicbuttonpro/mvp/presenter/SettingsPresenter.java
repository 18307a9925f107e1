package uk.drameza.panicbuttonpro.mvp.presenter;

/**
 * The interface {@link SettingsPresenter} defines API between View and Model
 * All methods are to be invoked by the View and performed on the Model
 */
public interface SettingsPresenter extends Presenter {
}
