/*
 * Builds Conditions from a Context. Each getInstance_ call returns a new object holding a new
 * settings instance and a contact repository obtained for that Context.
 */
package uk.drameza.panicbuttonpro.util;

import android.content.Context;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl_;

public final class Conditions_
    extends Conditions
{

    private Context context_;

    private Conditions_(Context context) {
        context_ = context;
        init_();
    }

    public static Conditions_ getInstance_(Context context) {
        return new Conditions_(context);
    }

    private void init_() {
        settings = new PanicButtonSettings_(context_);
        panicContactRepository = PanicContactRepositoryImpl_.getInstance_(context_);
    }

    /**
     * Runs init_ again with the new Context, so both settings and the repository are replaced, not
     * just the stored Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
