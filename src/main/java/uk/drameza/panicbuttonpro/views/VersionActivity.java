/*
 * Checks online whether a newer app version exists and shows the progress and the result. Every
 * resume starts the working animation, shows a checking message and calls
 * versionChecker.checkForUpdates with this activity as listener. The result arrives through
 * onUpToDate, onUpdateAvailable or onUpdateError, each of which stops the animation and sets the
 * text; two of them also set an icon. The @UiThread methods run on the main thread when called
 * through VersionActivity_.
 */
package uk.drameza.panicbuttonpro.views;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

import uk.drameza.panicbuttonpro.R;
import uk.drameza.panicbuttonpro.extensions.versioncheck.OnlineVersionChecker;
import uk.drameza.panicbuttonpro.extensions.versioncheck.VersionChecker;
import uk.drameza.panicbuttonpro.extensions.versioncheck.VersionCheckerListener;
import uk.drameza.panicbuttonpro.intents.IntentActions_;

@EActivity(R.layout.com_recognos_rpb_version_activity)
public class VersionActivity extends AppCompatActivity implements VersionCheckerListener {
  private static final String TAG = "VersionActivity";

  /**
   * An OnlineVersionChecker, supplied by VersionActivity_.init_.
   */
  @Bean(OnlineVersionChecker.class)
  protected VersionChecker versionChecker;

  @ViewById(R.id.text_view_version_info)
  protected TextView infoTextView;

  @ViewById(R.id.image_view_progress)
  protected ImageView progressImageView;

  @ViewById(R.id.general_toolbar)
  protected Toolbar toolbar;

  @AnimationRes(R.anim.primary_working_animation)
  protected Animation animation;

  @AfterViews
  protected void afterViews() {
    toolbar.setTitle(R.string.version_check_activity_title);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Showing progress comes first so the animation runs while the check is under way.
    showAnimation();
    //First show message explaining work that is taking place
    updateStatusText(R.string.version_checking_for_updates_text);
    //Then start the check for version upgrades
    versionChecker.checkForUpdates(this);
  }

  @Override
  public void onBackPressed() {
    // Set before super.onBackPressed finishes the activity, so the caller receives
    // RESULT_CANCELED.
    setResult(RESULT_CANCELED);
    super.onBackPressed();
  }

  /**
   * Handler for upgrade button
   */
  @Click(R.id.button_upgrade)
  protected void onUpgradeButtonClicked() {
    // Opening the store is left to IntentActions_.gotoPlayStore.
    IntentActions_.getInstance_(this).gotoPlayStore();
  }

  @UiThread
  protected void updateStatusText(int id) {
    infoTextView.setText(getString(id));
  }

  @UiThread
  protected void updateStatusText(String text) {
    infoTextView.setText(text);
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
  protected void setProgressImageViewBackground(final int resId, final int visibility) {
    // Replaces the image drawable, not the view background, then applies the given visibility.
    progressImageView.setImageDrawable(ContextCompat.getDrawable(this, resId));
    progressImageView.setVisibility(visibility);
  }

  @Override
  public void onUpToDate() {
    //Change animation image to Done image
    hideAnimation();
    // hideAnimation made the view invisible, so this call is what makes the done icon show.
    setProgressImageViewBackground(R.drawable.ic_done_large, View.VISIBLE);
    updateStatusText(R.string.version_application_up_to_date); //Change status text to notify the application is up to date
  }

  @Override
  public void onUpdateAvailable(final String newVersion) {
    hideAnimation();
    // For example, a newVersion of 2.0 gives the update-available text, a space, then 2.0.
    infoTextView.setText(String.format("%s %s",
        getString(R.string.version_update_available), newVersion));
  }

  @Override
  public void onUpdateError(final String error) {
    //Change animation image to Error image
    hideAnimation();
    setProgressImageViewBackground(R.drawable.ic_failed_large, View.VISIBLE);
    // The checker's error text is shown as given, not looked up as a resource.
    updateStatusText(error); //Change status text to notify update was not completed
  }

}
