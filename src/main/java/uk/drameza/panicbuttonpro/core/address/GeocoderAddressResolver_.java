/*
 * Creates a new resolver on each getInstance_ call rather than sharing one, and copies the given
 * context into the injected context field; rebind swaps in another context later.
 */
package uk.drameza.panicbuttonpro.core.address;

import android.content.Context;

public final class GeocoderAddressResolver_
    extends GeocoderAddressResolver
{

    private Context context_;

    private GeocoderAddressResolver_(Context context) {
        context_ = context;
        init_();
    }

    public static GeocoderAddressResolver_ getInstance_(Context context) {
        return new GeocoderAddressResolver_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
