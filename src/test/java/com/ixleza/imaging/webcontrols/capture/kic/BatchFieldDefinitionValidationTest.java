package com.ixleza.imaging.webcontrols.capture.kic;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.LinkedHashMap;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class BatchFieldDefinitionValidationTest {

    private static LinkedHashMap<String, BatchTypeBatchField> fields(String type, String value) {
        BatchTypeBatchField f = new BatchTypeBatchField();
        f.name = "Received";
        f.fieldTypeName = type;
        f.value = value;
        LinkedHashMap<String, BatchTypeBatchField> map = new LinkedHashMap<>();
        map.put(f.name, f);
        return map;
    }

    @Test
    void shortDatesAreReadInTheGivenCulture() {
        assertDoesNotThrow(() -> BatchFieldDefinitionValidation.validateBatchFields(fields("", "17.02.18"), Locale.GERMANY));
        assertThrows(IllegalArgumentException.class,
                () -> BatchFieldDefinitionValidation.validateBatchFields(fields("", "17.02.18"), Locale.US));
    }
}
