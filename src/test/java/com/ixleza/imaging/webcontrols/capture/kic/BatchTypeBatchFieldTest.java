/*
 * Tests that a date-typed batch field with an empty value passes its own Validate without
 * throwing.
 */
package com.ixleza.imaging.webcontrols.capture.kic;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

class BatchTypeBatchFieldTest {

    // the type names are blank hidden strings, so the type "" takes the date check
    @Test
    void anOptionalDateFieldLeftEmptyIsValid() {
        BatchTypeBatchField f = new BatchTypeBatchField();
        f.name = "Received";
        f.fieldTypeName = "";
        // Empty text is accepted rather than rejected as an unreadable date.
        f.value = "";
        assertDoesNotThrow(f::Validate);
    }
}
