/*
 * Applies data updaters for a given app version. Each Updater in the list whose own version is at
 * or below the requested one has update called with its own version, in list order.
 */
package uk.drameza.panicbuttonpro.services;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EIntentService;
import org.androidannotations.annotations.ServiceAction;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.api.support.app.AbstractIntentService;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.tasks.Updater;
import uk.drameza.panicbuttonpro.tasks.V57Updater_;

@EIntentService
public class UpdateService extends AbstractIntentService {

    @Pref
    protected PanicButtonSettings_ settings;

    List<Updater> updaterList = new ArrayList<>();

    public UpdateService() {
        super(UpdateService.class.getSimpleName());
    }

    @AfterInject
    protected void afterInject() {
        // Added at index 0, so any updater later added the same way would run before this one.
        updaterList.add(0, V57Updater_.getInstance_(this));
    }

    /**
     * Example: an updater reporting 5 runs for update(5) and update(9) but is skipped for
     * update(4). Nothing here records which updaters already ran, so a repeated call applies them
     * again.
     */
    @ServiceAction
    public void update(int version) {
        for (Updater updater : updaterList) {
            if(updater.getVersion() <= version) {
                Log.d("UpdateService", "Applying update version:" + updater.getVersion());
                updater.update(updater.getVersion());
            }
        }
    }
}
