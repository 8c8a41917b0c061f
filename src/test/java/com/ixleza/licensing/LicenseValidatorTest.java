/*
 * Checks that every entry point of the license validator refuses a freshly made identity:
 * isLicensed is false, throwIfNotLicensed throws the license exception, and flag queries give
 * false and null.
 */
package com.ixleza.licensing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixleza.products.Identity;
import org.junit.jupiter.api.Test;

class LicenseValidatorTest {

    @Test
    void noLicenseFileRefuses() {
        Identity identity = new Identity("Test", "test-product", new int[0]) {
        };
        assertFalse(LicenseValidator.isLicensed(identity));
        assertThrows(IxlezaLicenseException.class, () -> LicenseValidator.throwIfNotLicensed(identity));
        assertFalse(LicenseValidator.containsFlag(identity, "f"));
        assertNull(LicenseValidator.getFlagValue(identity, "f"));
    }
}
