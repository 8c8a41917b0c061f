/*
 * Checks that Ean13Decoder's checksum setting decides whether a row of digit values is accepted.
 */
package com.fennovex.barcodereader.inner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class Ean13DecoderTest {

    // encode takes the row's character values (0-9), not digit characters
    @Test
    void checksumDecidesTheText() {
        Ean13Decoder decoder = new Ean13Decoder(true, 1f);
        // With the first argument true, a row ending in 5 encodes and one ending in 0 gives null;
        // with false, the 0 row encodes as it stands.
        assertEquals("1234567895", decoder.encode("\1\2\3\4\5\6\7\10\11\5"));
        assertNull(decoder.encode("\1\2\3\4\5\6\7\10\11\0"));
        assertEquals("1234567890", new Ean13Decoder(false, 1f).encode("\1\2\3\4\5\6\7\10\11\0"));
    }
}
