/*
 * Tests that batch field validation reads short date values by the locale passed in.
 */
package com.ixleza.imaging.webcontrols.capture.kic;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.LinkedHashMap;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class BatchFieldDefinitionValidationTest {

    // the type names are blank hidden strings, so the type "" takes the date check
    @Test
    void shortDatesAreReadInTheGivenCulture() {
        BatchTypeBatchField f = new BatchTypeBatchField();
        f.name = "Received";
        f.fieldTypeName = "";
        // The dotted, day-first text fits the short date style of Locale.GERMANY but not that of
        // Locale.US, which is month-first with slashes.
        f.value = "17.02.18";
        LinkedHashMap<String, BatchTypeBatchField> fields = new LinkedHashMap<>();
        fields.put(f.name, f);
        // The same map, keyed by field name, must pass for Germany and throw
        // IllegalArgumentException for the US.
        assertDoesNotThrow(() -> BatchFieldDefinitionValidation.validateBatchFields(fields, Locale.GERMANY));
        assertThrows(IllegalArgumentException.class,
                () -> BatchFieldDefinitionValidation.validateBatchFields(fields, Locale.US));
    }
}
