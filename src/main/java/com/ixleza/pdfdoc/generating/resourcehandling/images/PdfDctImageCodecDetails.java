/*
 * Holds the quality setting for DCT image encoding and checks at construction that it lies in the
 * inclusive range 0 to 100. The value is set once in the constructor through a private setter, so
 * it cannot change afterward, and getQuality is the only way to read it.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.images;

public class PdfDctImageCodecDetails extends PdfImageCodecDetails {
    /**
     * Always within 0 to 100 once the constructor returns.
     */
    private int quality;
    private static final String qualityRangeMessage;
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
                            key = 120;
                            break;
                        case 1:
                            key = 8;
                            break;
                        case 2:
                            key = 36;
                            break;
                        case 3:
                            key = 85;
                            break;
                        default:
                            key = 95;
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
        qualityRangeMessage = decoded;
    }
    public PdfDctImageCodecDetails(int quality) {
        // Both ends are accepted: 0 and 100 pass, while -1 or 101 throw an
        // IllegalArgumentException before any field is set.
        if (quality < 0 || quality > 100) 
            throw new IllegalArgumentException(qualityRangeMessage);
        this.setQuality(quality);
    }
    public final int getQuality() {
        return this.quality;
    }
    private final void setQuality(int value) {
        this.quality = value;
    }
}
