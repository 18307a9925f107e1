package uk.drameza.panicbuttonpro.mvp.presenter;

/**
 * The interface {@link LauncherPresenter} defines API between View and Model
 * All methods are to be invoked by the View and performed on the Model
 */
public interface LauncherPresenter extends Presenter {
    /**
     * Frees what onStart acquired; the implementation tolerates being called even if onStart never
     * ran.
     */
    void onDestroy();
}
