package uk.drameza.panicbuttonpro.mvp.presenter;

import uk.drameza.panicbuttonpro.mvp.view.View;

/**
 * The interface {@link Presenter} defines API between View and Model
 * All methods are to be invoked by the View and performed on the Model
 */
public interface Presenter {
    void onStart();

    void onStop();

    /**
     * The implementations shown reject null and cast to their own view type, so a view of the
     * wrong kind fails at once.
     */
    void setView(View view);

    void onResume();
}
