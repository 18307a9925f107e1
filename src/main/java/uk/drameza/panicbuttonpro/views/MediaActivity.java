/*
 * Drives a timed capture screen: onAfterInject calls init to set the presenter, onAfterViews sets
 * up the toolbar and registers for the surface, and each lifecycle call is forwarded to the
 * presenter. When the surface is created the holder goes to the presenter and capture starts;
 * onRecordingStart then runs the count down, whose end calls onSend just as the send button does.
 * The sending and error callbacks swap the progress image between the rotating animation and a
 * done or failed icon, and put the outcome in the toolbar title.
 */
package uk.drameza.panicbuttonpro.views;

import android.location.Address;
import android.location.Location;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.mvp.presenter.MediaPresenter;
import uk.drameza.panicbuttonpro.mvp.view.MediaView;

/**
 * Base of the audio, photo and video alert screens. The capture runs for getMaxDuration() with a
 * count down; when it ends, or on the send button, the presenter hands the file on to be e-mailed
 * with the location, and the screen shows the result.
 */
public abstract class MediaActivity extends AppCompatActivity implements MediaView, SurfaceHolder.Callback {

    /**
     * Not injected here; init must set it, and it has to be in place before onStart forwards to
     * it.
     */
    protected MediaPresenter presenter;

    @ViewById(R.id.media_toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.button_send)
    protected ImageButton sendButton;

    @ViewById(R.id.text_view_count_down)
    protected TextView countDownTextView;

    @ViewById(R.id.image_view_progress)
    protected ImageView progressImageView;

    @ViewById(R.id.media_surface_view)
    protected SurfaceView surfaceView;

    @AnimationRes(R.anim.primary_working_animation)
    protected Animation animation;

    /**
     * Location and address come in as extras and are passed untouched to presenter.send; either
     * may be null.
     */
    @Extra
    protected Location location;

    @Extra
    protected Address address;

    /**
     * Null until the first onRecordingStart; onRecordingFinish checks for that.
     */
    private CountDownTimer countDownTimer;

    /**
     * Sets the presenter and gives it this view.
     */
    protected abstract void init();

    /**
     * Length of the capture in milliseconds.
     */
    public abstract int getMaxDuration();

    @AfterInject
    protected void onAfterInject() {
        init();
    }

    @AfterViews
    protected void onAfterViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Registering here ties the start of capture to surfaceCreated rather than to the
        // lifecycle.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @OptionsItem(android.R.id.home)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Photo and video capture start once the preview surface exists; the audio screen hides the
     * surface and starts at once.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before startRecording so the presenter has the holder when capture begins.
        presenter.setHolder(holder);
        presenter.startRecording();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Ends the capture and sends it, from the send button or when the count down runs out.
     */
    @Click(R.id.button_send)
    protected void onSend() {
        presenter.stopRecording();
        presenter.send(location, address);
    }

    @Override
    public void onRecordingStart() {
        // Ticks once a second for getMaxDuration() ms; a new timer replaces the field each time
        // capture starts.
        countDownTimer = new CountDownTimer(getMaxDuration(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the seconds up: 9,500 ms left gives (9500 + 999) / 1000 = 10, 9,000 ms
                // gives 9, and 1 ms gives 1, so 0 never shows while time remains.
                updateCountDownView(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Sets 0 itself, since the last tick comes before the remainder reaches zero and
                // the rounding never yields 0.
                updateCountDownView("0");
                onSend();
            }
        }.start();
    }

    @Override
    public void onRecordingFinish() {
        // No timer exists when capture never started; cancel leaves onFinish, and so the automatic
        // send, unrun.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @UiThread
    @Override
    public void onSendingStart() {
        // Disabled so the send button can't start a second send while one is running.
        sendButton.setEnabled(false);
        showAnimation();
    }

    @UiThread
    @Override
    public void onSendingFinish(boolean status) {
        hideAnimation();
        // true shows the done icon and the sent text, false the failed icon and text; the image
        // stays visible after the spinner stops.
        setProgressImageViewBackground(status ? R.drawable.ic_done_large : R.drawable.ic_failed_large, View.VISIBLE);
        onMessage(getString(status ? R.string.email_panic_sent : R.string.email_panic_failed));
    }

    @UiThread
    @Override
    public void onMessage(String message) {
        toolbar.setTitle(message);
    }

    @Override
    public void onError(String message) {
        hideAnimation();
        setProgressImageViewBackground(R.drawable.ic_failed_large, View.VISIBLE);
        onMessage(message);
    }

    @UiThread
    protected void updateCountDownView(String text) {
        countDownTextView.setText(text);
    }

    @UiThread
    protected void showAnimation() {
        progressImageView.setVisibility(View.VISIBLE);
        progressImageView.startAnimation(animation);
    }

    @UiThread
    protected void hideAnimation() {
        progressImageView.setVisibility(View.INVISIBLE);
        progressImageView.clearAnimation();
    }

    @UiThread
    protected void setProgressImageViewBackground(int resId, int visibility) {
        progressImageView.setImageDrawable(ContextCompat.getDrawable(this, resId));
        progressImageView.setVisibility(visibility);
    }
}
