package com.ixleza.imaging.metadata;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RationalTest {

    @Test
    void holdsFractions() {
        Rational r = Rational.fromDouble(0.75);
        assertEquals(3, r.getNumerator());
        assertEquals(4, r.getDenominator());
        assertEquals(new Rational(-6, -8), r);
        Rational negative = new Rational(1, -3);
        assertTrue(negative.isNegative());
        assertEquals(3, negative.getDenominator());
        assertThrows(IllegalArgumentException.class, () -> r.setDenominator(0));
    }
}
