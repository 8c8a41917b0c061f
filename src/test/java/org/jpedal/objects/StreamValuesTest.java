/*
 * Checks that parseStream keeps raw data that has no closing bracket whole: the text it returns
 * equals the full input "form title", not a cut part of it.
 */
package org.jpedal.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.jpedal.io.PdfObjectReader;
import org.jpedal.objects.raw.RawImageParams;
import org.junit.jupiter.api.Test;

class StreamValuesTest {

    @Test
    void keepsAStreamWithNoClosingBracketWhole() {
        RawImageParams stream = new RawImageParams() {
            @Override
            public byte[] getRawData() {
                return "form title".getBytes();
            }
        };
        assertEquals("form title", new StreamValues().parseStream(stream, new PdfObjectReader()).getText());
    }
}
