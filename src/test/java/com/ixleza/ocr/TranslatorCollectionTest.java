package com.ixleza.ocr;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixleza.licensing.IxlezaLicenseException;
import org.junit.jupiter.api.Test;

class TranslatorCollectionTest {

    @Test
    void unlicensedRegistryRefuses() {
        assertThrows(IxlezaLicenseException.class, TranslatorCollection::new);
    }
}
