package com.ixleza.imaging.imageprocessing.document;

import com.ixleza.imaging.imageprocessing.ImageResults;
import com.ixleza.products.imaging.ImagingProduct;

import java.awt.Rectangle;

/**
 * This class is used to specify where the border was removed from the image.
 */
public class BorderRemovalResults extends ImageResults {

    private Rectangle border = new Rectangle(0, 0, 0, 0);
    private static final String message;

    static {
        message = decode("");
    }

    /**
     * Reverses the XOR encoding applied to the embedded message text.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Constructor.
     */
    public BorderRemovalResults() {
        ImagingProduct.checkLicense();
    }

    /**
     * The area of the image that is the border that was removed.
     */
    public final Rectangle getBorder() {
        return border;
    }

    /**
     * The area of the image that is the border that was removed.
     */
    public final void setBorder(Rectangle value) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        border = value;
    }
}
