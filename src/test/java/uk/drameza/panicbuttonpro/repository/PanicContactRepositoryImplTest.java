/*
 * Saves two contacts of types 1 and 2 through one repository, then reads them back through another
 * getInstance_ call, checking the total, the lookup by type and the count for a type.
 */
package uk.drameza.panicbuttonpro.repository;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.drameza.panicbuttonpro.objects.ContactData;

@RunWith(RobolectricTestRunner.class)
public class PanicContactRepositoryImplTest {

    @Test
    public void savedContactsAreReadBackByType() {
        PanicContactRepository repository = PanicContactRepositoryImpl_.getInstance_(RuntimeEnvironment.getApplication());
        repository.save(new ContactData(1, "+441234567890"));
        repository.save(new ContactData(2, "help@example.org"));

        PanicContactRepository again = PanicContactRepositoryImpl_.getInstance_(RuntimeEnvironment.getApplication());
        // Two saves with different data give two entries: two in total, one of them of type 1.
        assertEquals(2, again.size());
        assertEquals("help@example.org", again.findAll(2).get(0).getData());
        assertEquals(1, again.count(1));
    }
}
