package com.ixleza.imaging.webcontrols.capture.kic;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.LinkedHashMap;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class IndexFieldDefinitionValidationTest {

    private static LinkedHashMap<String, IndexFieldDefinition> fields(String type, String value) {
        IndexFieldDefinition f = new IndexFieldDefinition();
        f.name = "Amount";
        f.fieldTypeName = type;
        f.fieldValue = value;
        LinkedHashMap<String, IndexFieldDefinition> map = new LinkedHashMap<>();
        map.put(f.name, f);
        return map;
    }

    @Test
    void emptyValuesPassAndUnparseableValuesAreReported() {
        assertDoesNotThrow(() -> IndexFieldDefinitionValidation.validateIndexFields(fields("Number", ""), Locale.US));
        assertThrows(IllegalArgumentException.class,
                () -> IndexFieldDefinitionValidation.validateIndexFields(fields("", "not a date"), Locale.US));
    }
}
