package uk.drameza.panicbuttonpro.views;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.mvp.presenter.MediaPresenter;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.PhotoPresenterImpl_;

@EActivity(R.layout.com_recognos_rpb_media_activity)
@Fullscreen
public class PhotoActivity extends MediaActivity {

    @Override
    protected void init() {
        presenter = PhotoPresenterImpl_.getInstance_(this);
        presenter.setView(this);
    }

    @Override
    public int getMaxDuration() {
        return MediaPresenter.MAX_DURATION_PHOTO;
    }

    /**
     * The picture is taken with the open camera, which the presenter releases once it has the
     * picture.
     */
    @Override
    protected void onSend() {
        presenter.send(location, address);
    }
}
