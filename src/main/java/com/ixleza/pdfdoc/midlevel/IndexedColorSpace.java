/*
 * Writes an indexed color space into a PDF: a name, then a base color space, the highest palette
 * index and the palette bytes as a byte string. The base is the referenced ICC stream when
 * setIccProfile has given one, and a fixed device color space name otherwise. getPixelBytes turns
 * each palette entry into 1, 3 or 4 bytes, depending on whether that profile's space is gray, RGB
 * or CMYK, and uses 3 bytes when there is no profile. Any IOException becomes a PdfException.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.imaging.codec.pdf.PdfImage;
import com.ixleza.imaging.CmykColor;
import com.ixleza.imaging.Color;
import com.ixleza.imaging.Palette;
import com.ixleza.imaging.PaletteType;
import com.ixleza.imaging.colormanagement.ColorProfile;
import com.ixleza.pdfdoc.PdfException;

import java.io.IOException;

class IndexedColorSpace extends PdfBaseObject {
    final PdfImage image;
    Palette palette;
    /**
     * Decides both the base color space written and how many bytes each palette entry takes; it
     * stays null unless setIccProfile is called before toStream.
     */
    IccProfileStream iccProfile;

    private static final String[] strings;

    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    // XOR-decodes an embedded string with a five-value rolling key
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    public IndexedColorSpace(PdfImage image, Palette palette) {
        this.image = image;
        this.palette = palette;
    }

    public void toStream(PdfOutputStream stream, PdfWriteContext context) {
        try {
            if(context.hasReference(this)) {
                writeReferenceDefinitionBegin(this, stream, context);
            }
            context.getWriter().println("");
            context.getWriter().indent();
            writeName(strings[5], stream, context);
            context.getWriter().println();

            // With a profile, the base is written as a reference to the ICC stream object.
            if(iccProfile != null) {
                writeReferencedObject(iccProfile, stream, context);
            } else {
                // With no profile this branch writes a device color space name in place of the ICC
                // reference.
                String deviceColorSpaceName;
                if(iccProfile != null && iccProfile.getColorProfile() != null) {
                    switch(iccProfile.getColorProfile().getProfileInfo().getColorSpace()) {
                        case GRAY:
                            deviceColorSpaceName = strings[3];
                            break;
                        case RGB:
                            deviceColorSpaceName = strings[8];
                            break;
                        case CMYK:
                            deviceColorSpaceName = strings[2];
                            break;
                        default:
                            throw new IllegalArgumentException(strings[7] + iccProfile.getColorProfile().getProfileInfo().getColorSpace().toColorSpaceString());
                    }
                } else {
                    deviceColorSpaceName = strings[4];
                }
                writeName(deviceColorSpaceName, stream, context);
            }
            context.getWriter().println();
            // The highest valid index is written rather than the count, so a 256-color palette
            // writes 255.
            intWriter(palette.getColors() - 1, stream, context, new IntegerFormat());
            context.getWriter().println();
            writeImageData(stream, context);
            context.getWriter().printlnExdent("");
            if(context.hasReference(this)) {
                writeReferenceDefinitionEnd(this, stream, context);
            }
        } catch(IOException ex) {
            throw new PdfException(strings[6] + ex.getMessage());
        }
    }

    private void writeImageData(PdfOutputStream stream, PdfWriteContext context) {
        // The palette table is written inline as a byte string, not as a separate stream object.
        byte[] bytes = getPixelBytes();
        PdfByteString byteString = new PdfByteString();
        byteString.setData(bytes);
        byteString.toStream(stream, context);
    }

    private byte[] getPixelBytes() {
        ColorProfile colorProfile = (iccProfile != null ? iccProfile.getColorProfile() : null);

        // Computed once, before the loop, so every entry in the buffer has the same width.
        int componentCount = getComponentCount(colorProfile);

        // For example, 256 entries with an RGB profile need 256 × 3 = 768 bytes.
        byte[] buffer = new byte[palette.getColors() * componentCount];
        byte[] gray = new byte[1];
        byte[] rgb = new byte[3];
        byte[] cmyk = new byte[4];

        for(int i = 0; i < palette.getColors(); i++) {
            Color pdfColor = palette.getEntry(i);
            byte[] componentBytes = null;

            if(componentCount == 1) {
                componentBytes = gray;
                // The gray byte is the index of the nearest entry in a grayscale palette, not a
                // weighted sum of the channels; a new grayscale palette is built for each entry.
                Palette grayPalette = new Palette(PaletteType.GRAYSCALE);
                componentBytes[0] = (byte)grayPalette.getClosestPaletteIndex(pdfColor);
            } else if(componentCount == 3) {
                componentBytes = rgb;
                // The narrowing casts keep the low 8 bits, so channel values from 128 to 255 are
                // stored as negative bytes with the same bit pattern.
                componentBytes[0] = (byte)pdfColor.getR();
                componentBytes[1] = (byte)pdfColor.getG();
                componentBytes[2] = (byte)pdfColor.getB();
            } else if(componentCount == 4) {
                componentBytes = cmyk;
                // Each RGB palette color is converted to CMYK, and its four channels are stored in
                // C, M, Y, K order.
                CmykColor cmykPdfColor = new CmykColor(pdfColor);
                componentBytes[0] = (byte)cmykPdfColor.getC();
                componentBytes[1] = (byte)cmykPdfColor.getM();
                componentBytes[2] = (byte)cmykPdfColor.getY();
                componentBytes[3] = (byte)cmykPdfColor.getK();
            } else {
                throw new IllegalArgumentException(strings[0]);
            }

            // The scratch arrays are reused for every entry, and each one is copied out at offset
            // i × componentCount, so entry 2 in CMYK lands at bytes 8 to 11.
            System.arraycopy(componentBytes, 0, buffer, i * componentCount, componentBytes.length);
        }

        return buffer;
    }

    private int getComponentCount(ColorProfile colorProfile) {
        if(colorProfile == null) {
            // Without a profile the table is written as 3 bytes (R, G, B) per entry.
            return 3;
        } else {
            switch(colorProfile.getProfileInfo().getColorSpace()) {
                case GRAY:
                    return 1;
                case RGB:
                    return 3;
                case CMYK:
                    return 4;
                default:
                    // Color spaces other than gray, RGB and CMYK are rejected, with the space's
                    // name added to the message.
                    throw new IllegalArgumentException(strings[1] + colorProfile.getProfileInfo().getColorSpace().toColorSpaceString());
            }
        }
    }

    public final IccProfileStream getIccProfile() {
        return iccProfile;
    }

    public final void setIccProfile(IccProfileStream value) {
        iccProfile = value;
    }
}
