/*
 * Checks that validating an optional field definition with an empty value raises nothing; the
 * definition is built by assigning its public fields directly.
 */
package com.ixleza.imaging.webcontrols.capture.kic;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

class IndexFieldDefinitionTest {

    // the type names are blank hidden strings, so the type "" takes the date check
    @Test
    void anOptionalDateFieldLeftEmptyIsValid() {
        IndexFieldDefinition f = new IndexFieldDefinition();
        f.name = "Received";
        f.fieldTypeName = "";
        f.fieldValue = "";
        assertDoesNotThrow(f::Validate);
    }
}
