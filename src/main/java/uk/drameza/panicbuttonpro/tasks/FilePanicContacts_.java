/*
 * Generated subclass that hands a Context to FilePanicContacts; each getInstance_ call builds a
 * new instance, and rebind swaps the context.
 */
package uk.drameza.panicbuttonpro.tasks;

import android.content.Context;

public final class FilePanicContacts_
    extends FilePanicContacts
{

    private Context context_;

    private FilePanicContacts_(Context context) {
        context_ = context;
        init_();
    }

    public static FilePanicContacts_ getInstance_(Context context) {
        return new FilePanicContacts_(context);
    }

    private void init_() {
        // Copies the stored context into the inherited field that findAll and clearFile read.
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
