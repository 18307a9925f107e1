/*
 * View callbacks for a profile that has been loaded and one that has been saved.
 */
package uk.drameza.panicbuttonpro.mvp.view;

import uk.drameza.panicbuttonpro.objects.Profile;

public interface ProfileView extends View {
    void onProfileLoaded(Profile profile);
    void onProfileSaved();
}
