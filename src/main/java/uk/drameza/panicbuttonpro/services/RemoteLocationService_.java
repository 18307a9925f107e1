/*
 * Prepares RemoteLocationService: onCreate sets the notifications handler, the location and
 * address resolvers and the settings from this service, then hands over to the base onCreate.
 * intent() creates Intents for this subclass.
 */
package uk.drameza.panicbuttonpro.services;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.core.address.GeocoderAddressResolver_;
import uk.drameza.panicbuttonpro.core.location.StandardLocationResolver_;
import uk.drameza.panicbuttonpro.util.NotificationsHandler_;

public final class RemoteLocationService_
    extends RemoteLocationService
{


    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Called before super.onCreate so that the four fields are ready when the base class starts;
     * settings is rebuilt on every creation.
     */
    private void init_() {
        notificationsHandler = NotificationsHandler_.getInstance_(this);
        locationResolver = StandardLocationResolver_.getInstance_(this);
        addressResolver = GeocoderAddressResolver_.getInstance_(this);
        settings = new PanicButtonSettings_(this);
    }

    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    /**
     * Targets RemoteLocationService_, so a service started this way gets its fields injected.
     */
    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, RemoteLocationService_.class);
        }

    }

}
