package uk.drameza.panicbuttonpro.views;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

import uk.drameza.panicbuttonpro.mvp.presenter.LauncherPresenter;
import uk.drameza.panicbuttonpro.mvp.presenter.impl.LauncherPresenterImpl;
import uk.drameza.panicbuttonpro.mvp.view.LauncherView;

/**
 * The app's start: its presenter records the settings version and restores the purchases from
 * Google Play, then the launcher forwards to the main screen.
 */
@EActivity
public class LauncherActivity extends AppCompatActivity implements LauncherView {

    @Bean(LauncherPresenterImpl.class)
    protected LauncherPresenter presenter;

    @AfterInject
    protected void afterInjection() {
        presenter.setView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onForward() {
        // On its first run the billing library reports the restored history itself before
        // onBillingInitialized, so the presenter forwards twice; the main screen opens once.
        if (isFinishing()) return;
        MainActivity_.intent(this).start();
        finish();
    }

    @Override
    public void onCancel(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
