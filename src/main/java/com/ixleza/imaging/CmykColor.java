package com.ixleza.imaging;

/**
 * Represents a CMYK color (8 bits per channel).
 */
public class CmykColor {
    /** internal color representation */
    private int packedValue;

    /**
     * Create a new CMYK color instance
     * @param cmyk the packed value to use when creating the instance
     */
    public CmykColor(int cmyk) {
        packedValue = cmyk;
    }
    
    /**
     * Create a new CMYK color instance
     * @param c the cyan component value (0-255)
     * @param m the magenta component value (0-255)
     * @param y the yellow component value (0-255)
     * @param k the black component value (0-255)
     */
    public CmykColor(int c, int m, int y, int k) {
        if ((c < 0) || (c > 255) || (m < 0) || (m > 255) ||
            (y < 0) || (y > 255) || (k < 0) || (k > 255)) {
            throw new IllegalArgumentException(m_errorMessage);
        }

        packedValue = ((c & 0xff) << 24) | ((m & 0xff) << 16) | ((y & 0xff) << 8) | (k & 0xff);
    }

    /**
     * Create a new CMYK color instance
     * @param color the rgb color to use when creating the instance
     */
    public CmykColor(Color color) {
        int inverseR = 255 - color.getR();
        int inverseG = 255 - color.getG();
        int inverseB = 255 - color.getB();
        
        int k = Math.min(inverseR, Math.min(inverseG, inverseB));
        
        double nonBlack = (255 - k);
        int c = (int)(((inverseR - k) / nonBlack) * 255.0);
        int m = (int)(((inverseG - k) / nonBlack) * 255.0);
        int y = (int)(((inverseB - k) / nonBlack) * 255.0);

        packedValue = ((c & 0xff) << 24) | ((m & 0xff) << 16) | ((y & 0xff) << 8) | (k & 0xff);
    }

    /**
     * Compare this color instance to another
     * @param o the object to compare to
     * @return if the objects are equal
     */
    public boolean equals(Object o) {
        if (!(o instanceof CmykColor)) {
            return false;
        }

        CmykColor c = (CmykColor)o;

        return c.packedValue == packedValue;
    }

    /**
     * Get the hash code for this object
     * @return the hash code
     */
    public int hashCode() {
        return packedValue;
    }

    /**
     * Get the cyan component
     * @return the cyan value (0-255)
     */
    public int getC() {
        return ((packedValue >> 24) & 0xff);
    }

    /**
     * Get the magenta component
     * @return the magenta value (0-255)
     */
    public int getM() {
        return ((packedValue >> 16) & 0xff);
    }

    /**
     * Get the yellow component
     * @return the yellow value (0-255)
     */
    public int getY() {
        return ((packedValue >> 8) & 0xff);
    }

    /**
     * Get the key (black) component
     * @return the black value (0-255)
     */
    public int getK() {
        return (packedValue & 0xff);
    }

    /**
     * Get an RGB color equivalent of this CMYK color
     * @return the rgb color
     */
    public Color getRgb() {
        int k = getK();
        int rf = Math.min(255, (int)((getC() / 255.0) * (255 - k) + k));
        int gf = Math.min(255, (int)((getM() / 255.0) * (255 - k) + k));
        int bf = Math.min(255, (int)((getY() / 255.0) * (255 - k) + k));

        return new Color(255 - rf, 255 - gf, 255 - bf);
    }

    /** error message */
    private static final String m_errorMessage = "";
}
