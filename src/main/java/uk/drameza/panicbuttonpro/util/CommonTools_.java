/*
 * Gives CommonTools its context: getInstance_ returns a new object whose context field holds the
 * given Context.
 */
package uk.drameza.panicbuttonpro.util;

import android.content.Context;

public final class CommonTools_
    extends CommonTools
{

    private Context context_;

    private CommonTools_(Context context) {
        context_ = context;
        init_();
    }

    public static CommonTools_ getInstance_(Context context) {
        return new CommonTools_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Replaces the Context that later calls use.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
