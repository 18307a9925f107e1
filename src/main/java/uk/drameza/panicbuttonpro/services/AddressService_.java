/*
 * Wires and starts AddressService. Callers build an Intent with IntentBuilder_.location, which
 * sets the "location" action and stores the Location and max as extras. onHandleIntent checks the
 * action, unpacks those extras and calls location. onCreate injects the resolver before any intent
 * is handled.
 */
package uk.drameza.panicbuttonpro.services;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import org.androidannotations.api.builder.ServiceIntentBuilder;

import uk.drameza.panicbuttonpro.core.address.GeocoderAddressResolver_;

public final class AddressService_
    extends AddressService
{


    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void init_() {
        geocoderAddressRepository = GeocoderAddressResolver_.getInstance_(this);
    }

    @Override
    public void onCreate() {
        // init_ runs before super.onCreate so the resolver is set before the worker can deliver an
        // intent to location.
        init_();
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        if (intent == null) {
            return ;
        }
        if (ACTION_LOCATION.equals(intent.getAction())) {
            Bundle extras_ = intent.getExtras();
            // An intent with no extras is dropped; a missing max extra reads as 0 through getInt's
            // default.
            if (extras_ == null) {
                return ;
            }
            super.location(((Location) extras_.getParcelable(LOCATION_EXTRA)), extras_.getInt(MAX_EXTRA));
        }
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, AddressService_.class);
        }

        /**
         * Sets both the action and the extras, so an intent built here always passes the action
         * check in onHandleIntent.
         */
        public IntentBuilder_ location(Location location, int max) {
            action(ACTION_LOCATION);
            super.extra(LOCATION_EXTRA, location);
            super.extra(MAX_EXTRA, max);
            return this;
        }

    }

    /**
     * The action and the Location extra share the text "location" without clashing, as one is the
     * intent action and the other an extras key.
     */
    public static final String ACTION_LOCATION = "location";
    public static final String LOCATION_EXTRA = "location";
    public static final String MAX_EXTRA = "max";

}
