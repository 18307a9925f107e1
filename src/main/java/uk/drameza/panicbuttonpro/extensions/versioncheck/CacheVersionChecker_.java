/*
 * Subclass that sets the context field and builds a new preferences store over that Context's
 * default shared preferences; rebind repeats both, so later reads use the new Context.
 */
package uk.drameza.panicbuttonpro.extensions.versioncheck;

import android.content.Context;

public final class CacheVersionChecker_
    extends CacheVersionChecker
{

    private Context context_;

    private CacheVersionChecker_(Context context) {
        context_ = context;
        init_();
    }

    public static CacheVersionChecker_ getInstance_(Context context) {
        return new CacheVersionChecker_(context);
    }

    private void init_() {
        cache = new CacheVersionStore_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
