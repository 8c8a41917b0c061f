/*
 * Checks that ImagingProduct, with no licence set in the test run, reports itself unlicensed and
 * that checkLicense throws IxlezaLicenseException.
 */
package com.ixleza.products.imaging;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixleza.licensing.IxlezaLicenseException;
import org.junit.jupiter.api.Test;

class ImagingProductTest {

    @Test
    void unlicensedProductRefuses() {
        assertFalse(ImagingProduct.isLicensed());
        assertThrows(IxlezaLicenseException.class, ImagingProduct::checkLicense);
    }
}
