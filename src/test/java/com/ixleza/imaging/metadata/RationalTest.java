/*
 * Tests Rational's reduction, sign handling and zero check, and SLong's eight-byte reading in both
 * byte orders.
 */
package com.ixleza.imaging.metadata;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleza.imaging.codec.tiff.SLong;
import com.ixleza.imaging.codec.tiff.TiffByteOrder;

import org.junit.jupiter.api.Test;

class RationalTest {

    @Test
    void holdsFractionsAndSignedLongs() {
        Rational r = Rational.fromDouble(0.75);
        assertEquals(3, r.getNumerator());
        assertEquals(4, r.getDenominator());
        // Equality compares reduced values and two negative parts cancel: −6/−8 equals 3/4.
        assertEquals(new Rational(-6, -8), r);
        Rational negative = new Rational(1, -3);
        assertTrue(negative.isNegative());
        // The sign moves to the numerator, leaving a positive denominator.
        assertEquals(3, negative.getDenominator());
        assertThrows(IllegalArgumentException.class, () -> r.setDenominator(0));

        SLong value = new SLong();
        byte[] bytes = { 0, 0, 0, 0, 0, 0, 1, 2 };
        // The return value is the number of bytes read; MAC order is big-endian, so bytes 1 and 2
        // at the end give 0x0102 = 258.
        assertEquals(8, SLong.fromBytes(value, bytes, 0, 8, TiffByteOrder.MAC));
        assertEquals(258, value.longValue());
        SLong.fromBytes(value, bytes, 0, 8, TiffByteOrder.INTEL);
        // INTEL order is little-endian, so those same two bytes become the highest ones.
        assertEquals(0x0201L << 48, value.longValue());
    }

    @Test
    void equalFractionsHashAlike() {
        assertEquals(new Rational(1, 2).hashCode(), new Rational(2, 4).hashCode());
    }
}
