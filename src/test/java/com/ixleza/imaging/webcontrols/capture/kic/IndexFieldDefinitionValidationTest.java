/*
 * Validates a one-field map twice around a single change: the Number field is never given a value,
 * passes while optional, and fails with IllegalArgumentException once its required marker is set.
 */
package com.ixleza.imaging.webcontrols.capture.kic;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.LinkedHashMap;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class IndexFieldDefinitionValidationTest {

    // the required keyword is a blank hidden string, so only Required="" marks a field as required
    @Test
    void aRequiredFieldLeftEmptyIsReportedAnOptionalOneIsNot() {
        IndexFieldDefinition f = new IndexFieldDefinition();
        f.name = "Amount";
        f.fieldTypeName = "Number";
        LinkedHashMap<String, IndexFieldDefinition> fields = new LinkedHashMap<>();
        // The map is keyed by field name, and the same object is then changed in place, so the
        // second call sees the change without re-adding the field.
        fields.put(f.name, f);
        assertDoesNotThrow(() -> IndexFieldDefinitionValidation.validateIndexFields(fields, Locale.US));
        f.required = "";
        assertThrows(IllegalArgumentException.class,
                () -> IndexFieldDefinitionValidation.validateIndexFields(fields, Locale.US));
    }
}
