/*
 * Covers the license verifier without running its constructor, which throws NumberFormatException,
 * by having Objenesis make the instance. It then checks that verification rejects a sample
 * license, that deserializing fails on its encoding, and how LicenseData parses an expiration
 * date.
 */
package com.ixleza.licensing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.jupiter.api.Test;
import org.objenesis.ObjenesisStd;

class LicenseVerifierTest {
    private static final String XML = "<l><a>x</a><b>2030-01-31</b><s>AAAA</s></l>";

    // the key, charset and element names are blank hidden strings
    private final LicenseVerifier verifier = new ObjenesisStd().newInstance(LicenseVerifier.class);

    @Test
    void blankKeyRejectsEveryLicense() {
        assertThrows(NumberFormatException.class, LicenseVerifier::new);
        assertFalse(verifier.verifyLicense(XML));
    }

    @Test
    void deserializeStopsAtBlankCharset() {
        assertThrows(UnsupportedEncodingException.class, () -> verifier.deserializeLicense(XML));
    }

    @Test
    void expirationDateIsYearMonthDay() {
        LicenseData data = new LicenseData();
        data.setExpirationDate("2030-01-31");
        // The parsed date lands in the public Expiration field as midnight of that day in the
        // default time zone, which is the instant this GregorianCalendar gives.
        assertEquals(new GregorianCalendar(2030, Calendar.JANUARY, 31).getTime(), data.Expiration);
    }
}
