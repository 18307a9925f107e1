/*
 * Contract for reading a single contact, identified by its content Uri, into a Contact object.
 */
package uk.drameza.panicbuttonpro.repository;

import android.net.Uri;
import android.support.annotation.NonNull;

import uk.drameza.panicbuttonpro.objects.Contact;

/**
 * Handles current contact info
 */
public interface ContactRepository {

    Contact get(@NonNull final Uri contactUri);

}
