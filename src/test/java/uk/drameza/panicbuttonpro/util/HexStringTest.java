/*
 * Checks that HexString turns bytes into upper-case hex text, reads lower-case hex back into the
 * same bytes, and round-trips a single small byte through both calls.
 */
package uk.drameza.panicbuttonpro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexStringTest {

    @Test
    public void bytesAndHexConvertBothWays() {
        byte[] verification = {(byte) 0x80, (byte) 0xBE, (byte) 0xF5, (byte) 0xAC, (byte) 0xFF};
        assertEquals("80BEF5ACFF", HexString.bytesToHex(verification));
        assertArrayEquals(verification, HexString.hexToBytes("80bef5acff"));
        assertArrayEquals(new byte[]{0x01}, HexString.hexToBytes(HexString.bytesToHex(new byte[]{0x01})));
    }
}
