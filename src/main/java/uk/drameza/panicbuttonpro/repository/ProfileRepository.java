/*
 * Stores a user profile and reads it back as one object.
 */
package uk.drameza.panicbuttonpro.repository;

import uk.drameza.panicbuttonpro.objects.Profile;

public interface ProfileRepository {

    void save(Profile profile);

    Profile get();

}
