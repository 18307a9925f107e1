/*
 * Checks that CommonTools, taken from its generated singleton, turns a number into E.164 form
 * using a region code and returns unparseable input unchanged.
 */
package uk.drameza.panicbuttonpro.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonToolsTest {

    @Test
    public void numbersAreFormattedAsE164() {
        CommonTools tools = CommonTools_.getInstance_(RuntimeEnvironment.getApplication());
        assertEquals("+447700900123", tools.formatToE164Number("07700 900123", "gb"));
        // A number that already has a country prefix keeps it even when the region names another
        // country; the first case shows that a lower-case region code also works.
        assertEquals("+447700900123", tools.formatToE164Number("+44 7700 900123", "US"));
        assertEquals("not a number", tools.formatToE164Number("not a number", "GB"));
    }
}
