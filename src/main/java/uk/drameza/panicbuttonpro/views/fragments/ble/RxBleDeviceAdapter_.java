/*
 * Each getInstance_ call returns a new adapter whose inherited context, used by getView to build
 * rows, is set from the given context; rebind swaps that context later.
 */
package uk.drameza.panicbuttonpro.views.fragments.ble;

import android.content.Context;

public final class RxBleDeviceAdapter_
    extends RxBleDeviceAdapter
{

    private Context context_;

    private RxBleDeviceAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static RxBleDeviceAdapter_ getInstance_(Context context) {
        return new RxBleDeviceAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
