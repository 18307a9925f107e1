/*
 * Audio-only variant of MediaActivity: it wires in the audio presenter, hides the video surface
 * and starts recording as soon as the views are bound.
 */
package uk.drameza.panicbuttonpro.views;

import android.util.Log;
import android.view.View;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.mvp.presenter.MediaPresenter;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.AudioPresenterImpl_;

@EActivity(R.layout.com_recognos_rpb_media_activity)
@Fullscreen
public class AudioActivity extends MediaActivity {

    @Override
    protected void init() {
        presenter = AudioPresenterImpl_.getInstance_(this);
        presenter.setView(this);
    }

    @Override
    protected void onAfterViews() {
        Log.d("AudioActivity", "onAfterViews called");
        super.onAfterViews();
        // The surface view stays in the layout but is hidden, since audio recording has nothing to
        // preview.
        surfaceView.setVisibility(View.INVISIBLE);
        presenter.startRecording();
    }

    @Override
    public int getMaxDuration() {
        return MediaPresenter.MAX_DURATION_AUDIO;
    }
}
