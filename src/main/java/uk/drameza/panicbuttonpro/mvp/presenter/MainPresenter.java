package uk.drameza.panicbuttonpro.mvp.presenter;

import uk.drameza.panicbuttonpro.objects.Profile;

/**
 * The interface {@link MainPresenter} defines API between View and Model
 * All methods are to be invoked by the View and performed on the Model
 */
public interface MainPresenter extends Presenter {
    void onAfterViews();

    void onPause();

    void loadContactData();

    /**
     * sendPanic is overloaded on int and boolean, so the argument's type decides which variant
     * runs.
     */
    void sendPanic(int type);

    void sendPanic(boolean fromHold);

    void shareLocation();

    void startLocating();

    Profile getProfile();

    int getContrast();

    void showCurrentLocationOnMap();
}
