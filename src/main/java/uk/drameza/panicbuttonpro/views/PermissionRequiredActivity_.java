/*
 * Copies the title and text extras into PermissionRequiredActivity before its onCreate uses them,
 * and builds intents that carry those extras under the same keys. setIntent re-reads the extras,
 * so values from a new intent replace the ones already held.
 */
package uk.drameza.panicbuttonpro.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class PermissionRequiredActivity_
    extends PermissionRequiredActivity
{

  public static final String TITLE_EXTRA = "extra_action_title";
  public static final String TEXT_EXTRA = "extra_action_text";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must precede super.onCreate, because the parent calls setTitle(title) there and passes text
    // as the permission rationale; without injection first, both would still be null.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
  }

  private void init_(Bundle savedInstanceState) {
    injectExtras_();
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // A key that is missing leaves its field untouched, so on a first launch without it the
      // title or text stays null.
      if (extras_.containsKey(TITLE_EXTRA)) {
        this.title = extras_.getString(TITLE_EXTRA);
      }
      if (extras_.containsKey(TEXT_EXTRA)) {
        this.text = extras_.getString(TEXT_EXTRA);
      }
    }
  }

  public static PermissionRequiredActivity_.IntentBuilder_ intent(Context context) {
    return new PermissionRequiredActivity_.IntentBuilder_(context);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<PermissionRequiredActivity_.IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, PermissionRequiredActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Only an Activity can receive a result; from any other context the request code is dropped
      // and the screen is only started.
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    public PermissionRequiredActivity_.IntentBuilder_ title(String title) {
      return super.extra(TITLE_EXTRA, title);
    }

    public PermissionRequiredActivity_.IntentBuilder_ text(String text) {
      return super.extra(TEXT_EXTRA, text);
    }
  }

}
