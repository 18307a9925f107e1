/*
 * Video variant of the media screen: it shows fullscreen with the shared media layout, binds a
 * video presenter to itself, and reports the video duration limit defined by MediaPresenter.
 */
package uk.drameza.panicbuttonpro.views;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.mvp.presenter.MediaPresenter;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.VideoPresenterImpl_;

@EActivity(R.layout.com_recognos_rpb_media_activity)
@Fullscreen
public class VideoActivity extends MediaActivity {

    @Override
    protected void init() {
        presenter = VideoPresenterImpl_.getInstance_(this);
        presenter.setView(this);
    }

    @Override
    public int getMaxDuration() {
        return MediaPresenter.MAX_DURATION_VIDEO;
    }

}
