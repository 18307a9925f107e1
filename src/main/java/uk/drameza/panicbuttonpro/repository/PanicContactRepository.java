/*
 * Contract for the stored list of panic contacts held as ContactData, with overloads for single
 * entries or lists, int-type filters and lookups by object or string. The findAll results are
 * marked NonNull.
 */
package uk.drameza.panicbuttonpro.repository;

import android.support.annotation.NonNull;

import java.util.List;

import uk.drameza.panicbuttonpro.objects.ContactData;

/**
 * Handles list of panic contacts
 */
public interface PanicContactRepository {

    void save(@NonNull final List<ContactData> contacts);
    void save(@NonNull final ContactData contact);

    void remove(final int id);
    void remove(final ContactData contactData);

    int count(final int type);

    int size();

    @NonNull List<ContactData> findAll();

    @NonNull List<ContactData> findAll(final int type);

    boolean exists(@NonNull final ContactData contact);

    boolean exists(final String contact);

}
