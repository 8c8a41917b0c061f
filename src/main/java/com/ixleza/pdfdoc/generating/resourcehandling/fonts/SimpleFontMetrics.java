/*
 * Supplies metrics for a simple font from its font dictionary. The constructor copies ascent,
 * descent, leading and the bounding box from the font descriptor into the base metrics class and
 * keeps the first and last character codes. It fails with a PdfException when the font has no
 * descriptor. getCharMetrics turns a character into an advance vector: it takes the width from the
 * widths array, offset by the first character code, uses zero vertical advance, and maps the
 * result through the given transform. A FontHolder is created for the font at construction and
 * exposed through a getter.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.fonts;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.geometry.PdfPoint;
import com.ixleza.pdfdoc.geometry.PdfTransform;
import com.ixleza.pdfdoc.midlevel.FontDescriptor;
import com.ixleza.pdfdoc.midlevel.FontDictionary;
import com.ixleza.products.AtalaInternal;

@AtalaInternal
public class SimpleFontMetrics extends PdfFontMetrics {
    private FontDictionary font;
    /**
     * Inclusive lower bound of the codes covered by the widths array; element 0 of that array
     * belongs to this code.
     */
    private int firstChar;
    private int lastChar;
    private FontHolder fontHolder;
    private static final String nullFontMessage;
    static {
        // Decodes the message constant with a repeating five-value XOR key.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int count = length;
        char[] buffer = chars;
        boolean decodePending;
        if (length <= 1) {
            decodePending = true;
        } else {
            decodePending = false;
        }
        String decoded;
        while (true) {
            if (decodePending && index < count) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char current = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 108;
                            break;
                        case 1:
                            key = 94;
                            break;
                        case 2:
                            key = 15;
                            break;
                        case 3:
                            key = 89;
                            break;
                        default:
                            key = 75;
                            break;
                    }
                    target[position] = (char) (current ^ key);
                    index++;
                    if (count != 0) {
                        break;
                    }
                    target = buffer;
                    position = count;
                }
                decodePending = false;
                continue;
            }
            if (count <= index) {
                decoded = new String(buffer).intern();
                break;
            }
            decodePending = true;
        }
        nullFontMessage = decoded;
    }
    public SimpleFontMetrics(FontDictionary font) {
        this.font = font;
        // The character range is read before the descriptor check, so it is queried even for a
        // font that then fails for lack of a descriptor.
        this.firstChar = this.font.getFirstChar();
        this.lastChar = this.font.getLastChar();
        FontDescriptor descriptor = this.font.getFontDescriptor();
        if (descriptor == null) 
            throw new PdfException(nullFontMessage);
        super.setAscent(descriptor.getAscent());
        super.setDescent(descriptor.getDescent());
        super.setLeading(descriptor.getLeading());
        // The bounds are built from the box's minimum corner plus its width and height, not from
        // its two corners.
        super.setFontBounds(new PdfBounds(descriptor.getFontBBox().getMinX(), descriptor.getFontBBox().getMinY(), descriptor.getFontBBox().getWidth(), descriptor.getFontBBox().getHeight()));
        this.setFontHolder(new FontHolder());
        this.getFontHolder().setTTFont(this.font);
    }
    @Override protected PdfPoint getCharMetrics(char charValue, PdfTransform transform) {
        PdfPoint point = PdfPoint.empty();
        // Only characters within the font's range have a width entry.
        if (charValue >= this.firstChar && charValue <= this.lastChar) {
            // Example: with firstChar 32, 'A' (65) reads element 33. The entry is cast to Double,
            // so an element of any other type throws a ClassCastException.
            double width = (Double) this.font.getWidths().get(charValue - this.firstChar);
            point = new PdfPoint(width, 0);
        }
        // A character outside the range keeps the empty point, which is still passed through the
        // transform.
        return transform.transform(point);
    }
    @AtalaInternal
    public final FontHolder getFontHolder() {
        return this.fontHolder;
    }
    private final void setFontHolder(FontHolder value) {
        this.fontHolder = value;
    }
}
