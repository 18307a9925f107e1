/*
 * Wires the preference field and fills the updater list in onCreate. It then maps an intent with
 * the "update" action and an int version extra to update(version);
 * UpdateService_.intent(context).update(v) builds that intent.
 */
package uk.drameza.panicbuttonpro.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.androidannotations.api.builder.ServiceIntentBuilder;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;

public final class UpdateService_
    extends UpdateService
{

    public final static String ACTION_UPDATE = "update";
    public final static String VERSION_EXTRA = "version";

    /**
     * init_ runs before super.onCreate, so updaterList is filled before any intent is handled.
     */
    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    /**
     * A null intent, another action or a missing bundle does nothing. A bundle without the version
     * key gives getInt's default of 0, so only updaters reporting 0 or lower run.
     */
    @Override
    public void onHandleIntent(final Intent intent) {
        super.onHandleIntent(intent);
        if (intent == null) {
            return ;
        }
        final String action = intent.getAction();
        if (ACTION_UPDATE .equals(action)) {
            final Bundle extras_ = intent.getExtras();
            if (extras_!= null) {
                final int version = extras_.getInt(VERSION_EXTRA);
                update(version);
            }
        }
    }

    public static UpdateService_.IntentBuilder_ intent(Context context) {
        return new UpdateService_.IntentBuilder_(context);
    }

    /**
     * settings is assigned before afterInject, which fills updaterList.
     */
    private void init_() {
        settings = new PanicButtonSettings_(UpdateService_.this);
        afterInject();
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<UpdateService_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, UpdateService_.class);
        }

        public UpdateService_.IntentBuilder_ update(int version) {
            action(ACTION_UPDATE);
            super.extra(VERSION_EXTRA, version);
            return this;
        }

    }

}
