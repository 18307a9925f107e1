/*
 * Fills the type, location and address fields of MediaDispatchActivity from the launching intent's
 * extras, and offers a builder that writes those same extras into an intent. The extras are read
 * inside onCreate before the parent's onCreate runs, so the parent already sees them. They are
 * read again whenever setIntent replaces the intent. The reader and the builder share the key
 * constants, so changing a key changes it on both sides.
 */
package uk.drameza.panicbuttonpro.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class MediaDispatchActivity_
    extends MediaDispatchActivity
{

  public static final String TYPE_EXTRA = "type";
  public static final String LOCATION_EXTRA = "location";
  public static final String ADDRESS_EXTRA = "address";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must run before super.onCreate; reversing the two would let the parent's onCreate see the
    // fields as they were before injection.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
  }

  private void init_(Bundle savedInstanceState) {
    injectExtras_();
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Without this re-read, a new intent handed to the running activity would leave the old values
    // in place.
    injectExtras_();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // An intent with no extras changes nothing. A missing key leaves only its own field as it was,
    // so a later intent without an address keeps the earlier address.
    if (extras_!= null) {
      if (extras_.containsKey(TYPE_EXTRA)) {
        this.type = extras_.getInt(TYPE_EXTRA);
      }
      if (extras_.containsKey(LOCATION_EXTRA)) {
        this.location = extras_.getParcelable(LOCATION_EXTRA);
      }
      if (extras_.containsKey(ADDRESS_EXTRA)) {
        this.address = extras_.getParcelable(ADDRESS_EXTRA);
      }
    }
  }

  public static MediaDispatchActivity_.IntentBuilder_ intent(Context context) {
    return new MediaDispatchActivity_.IntentBuilder_(context);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<MediaDispatchActivity_.IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, MediaDispatchActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Only an Activity can receive a result. From any other context, such as a service, the
      // request code is dropped and the activity is only started.
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    public MediaDispatchActivity_.IntentBuilder_ type(int type) {
      return super.extra(TYPE_EXTRA, type);
    }

    public MediaDispatchActivity_.IntentBuilder_ location(Location location) {
      return super.extra(LOCATION_EXTRA, location);
    }

    public MediaDispatchActivity_.IntentBuilder_ address(Address address) {
      return super.extra(ADDRESS_EXTRA, address);
    }
  }

}
