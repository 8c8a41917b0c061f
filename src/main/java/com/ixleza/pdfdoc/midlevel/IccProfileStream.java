/*
 * Writes an ICC-based color space into a PDF. toStream puts the profile bytes into a stream object
 * whose dictionary also carries the component count and the alternate color space. It writes a
 * name followed by that stream as a referenced object, with an opening line, indentation and a
 * closing line around them. Any IOException becomes a PdfException.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.imaging.codec.pdf.PdfImage;
import com.ixleza.imaging.colormanagement.ColorProfile;
import com.ixleza.io.ByteArrayImageInputStream;
import com.ixleza.pdfdoc.PdfException;

import java.io.IOException;

class IccProfileStream extends PdfBaseObject {
    BaseColorSpace alternate;
    ColorProfile colorProfile;
    final PdfImage image;
    /**
     * Written as an integer entry in the stream dictionary, so it should match the number of
     * channels in the profile.
     */
    int components;

    private static final String[] strings;

    static {
        String[] encoded = { "", "", "" };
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
                    key = 75;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    public IccProfileStream(PdfImage image, ColorProfile colorProfile, BaseColorSpace alternate, int components) {
        this.image = image;
        this.colorProfile = colorProfile;
        this.alternate = alternate;
        this.components = components;
    }

    public void toStream(PdfOutputStream stream, PdfWriteContext context) {
        try {
            // The profile bytes become the stream's data, read through an in-memory image input
            // stream.
            ByteArrayImageInputStream byteInputStream = new ByteArrayImageInputStream(colorProfile.getProfileBytes());
            PdfStreamObject dict = new PdfStreamObject(byteInputStream);
            dict.getExtraEntries().put("", new PdfInteger(components));
            dict.getExtraEntries().put(strings[1], alternate);
            // The reference begin and end markers are written only when the context has a
            // reference for this object, so inline and referenced uses share the same body.
            if(context.hasReference(this)) {
                writeReferenceDefinitionBegin(this, stream, context);
            }
            context.getWriter().println("");
            context.getWriter().indent();
            writeName(strings[0], stream, context);
            writeReferencedObject(dict, stream, context);
            context.getWriter().printlnExdent("");
            if(context.hasReference(this)) {
                writeReferenceDefinitionEnd(this, stream, context);
            }
        } catch(IOException ex) {
            // The IOException is rethrown as PdfException with the original message appended to
            // the prefix text.
            throw new PdfException(strings[2] + ex.getMessage());
        }
    }

    public final BaseColorSpace getAlternate() {
        return alternate;
    }

    public final ColorProfile getColorProfile() {
        return colorProfile;
    }
}
