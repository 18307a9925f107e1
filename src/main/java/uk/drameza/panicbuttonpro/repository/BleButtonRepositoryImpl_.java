/*
 * Subclass whose getInstance_ builds a new instance on every call, binding a fresh
 * BleButtonSettings_ to the given context. rebind swaps the context and rebuilds that settings
 * object in the same way.
 */
package uk.drameza.panicbuttonpro.repository;

import android.content.Context;

import uk.drameza.panicbuttonpro.wearables.ble.BleButtonSettings_;

public final class BleButtonRepositoryImpl_
    extends BleButtonRepositoryImpl
{

    private Context context_;

    private BleButtonRepositoryImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static BleButtonRepositoryImpl_ getInstance_(Context context) {
        return new BleButtonRepositoryImpl_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        bleButtonSettings = new BleButtonSettings_(context_);
    }

}
