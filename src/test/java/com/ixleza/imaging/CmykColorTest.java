package com.ixleza.imaging;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CmykColorTest {

    @Test
    void convertsBetweenRgbAndCmyk() {
        CmykColor orange = new CmykColor(new Color(255, 128, 0));
        assertEquals(new CmykColor(0, 127, 255, 0), orange);
        assertEquals(new Color(255, 128, 0), orange.getRgb());
        assertEquals(new Color(0, 0, 0), new CmykColor(0, 0, 0, 255).getRgb());
        assertThrows(IllegalArgumentException.class, () -> new CmykColor(0, 0, 256, 0));
    }
}
