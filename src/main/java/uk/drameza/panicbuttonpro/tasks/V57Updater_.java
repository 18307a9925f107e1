/*
 * Generated subclass that wires V57Updater's collaborators from one Context and then runs
 * afterInject, so update can be called right after getInstance_.
 */
package uk.drameza.panicbuttonpro.tasks;

import android.content.Context;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.repository.PanicContactRepositoryImpl_;

public final class V57Updater_ extends V57Updater {

    private Context context_;

    private V57Updater_(Context context) {
        context_ = context;
        init_();
    }

    public static V57Updater_ getInstance_(Context context) {
        return new V57Updater_(context);
    }

    private void init_() {
        settings = new PanicButtonSettings_(context_);
        filePanicContacts = FilePanicContacts_.getInstance_(context_);
        panicContactRepository = PanicContactRepositoryImpl_.getInstance_(context_);
        context = context_;
        // Runs last, so the context field it reads is already set.
        afterInject();
    }

    /**
     * Rebuilds every collaborator and the preference handles for the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
