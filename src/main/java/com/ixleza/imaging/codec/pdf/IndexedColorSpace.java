package com.ixleza.imaging.codec.pdf;

import com.ixleza.imaging.CmykColor;
import com.ixleza.imaging.Color;
import com.ixleza.imaging.Palette;
import com.ixleza.imaging.PaletteType;
import com.ixleza.imaging.colormanagement.ColorProfile;
import com.ixleza.imaging.colormanagement.support.ColorSpace;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.midlevel.PdfBaseObject;
import com.ixleza.pdfdoc.midlevel.PdfByteString;
import com.ixleza.pdfdoc.midlevel.PdfOutputStream;
import com.ixleza.pdfdoc.midlevel.IntegerFormat;
import com.ixleza.pdfdoc.midlevel.PdfWriteContext;

import java.io.IOException;

/**
 * Represents an Indexed color space.i.e. a collection of colors and a mapping scheme to those colors.
 */
class IndexedColorSpace extends PdfBaseObject {

    Palette palette;
    final PdfImageColorSpaces owner;

    IccProfileStream iccProfile;

    /**
     * Creates an instance of IndexedColorSpace using the specified owner
     * and Palette.
     */
    public IndexedColorSpace(PdfImageColorSpaces owner, Palette palette) {

        super();
        this.owner = owner;
        this.palette = palette;
    }

    /**
     * Write the IndexedColorSpace object to a stream
     * @param stream - the IO stream to write
     * @param ctx - the internal context to write
     */
    @Override
	public void toStream(PdfOutputStream stream, PdfWriteContext ctx) {

	try
	{
	    // Set the reference.
	    if (ctx.hasReference(this)) {
		writeReferenceDefinitionBegin(this, stream, ctx);
	    }

	    ctx.getWriter().println("");
	    ctx.getWriter().indent();
	    writeName(strings[5], stream, ctx);
	    ctx.getWriter().println();
	    if (iccProfile != null) {
		writeReferencedObject(iccProfile, stream, ctx);
	    } else {
		String componentColorSpace = "";
		if (iccProfile != null && iccProfile.getColorProfile() != null) {
		    ColorSpace cspace = iccProfile.getColorProfile().getProfileInfo().getColorSpace();
		    switch (cspace) {
			case GRAY:
			    componentColorSpace = strings[4];
			    break;
			case RGB:
			    componentColorSpace = strings[6];
			    break;
			case CMYK:
			    componentColorSpace = strings[7];
			    break;
			default:
			    throw new IllegalArgumentException(strings[3] + cspace.toColorSpaceString());
		    }
		} else {
		    componentColorSpace = strings[2];
		}
		writeName(componentColorSpace, stream, ctx);
	    }

	    ctx.getWriter().println();
	    IntegerFormat stdInt = new IntegerFormat();
	    intWriter(this.palette.getColors() - 1, stream, ctx, stdInt);
	    ctx.getWriter().println();
	    writeLookupStream(stream, ctx);
	    ctx.getWriter().printlnExdent("");
	    // End the reference.
	    if (ctx.hasReference(this)) {
		writeReferenceDefinitionEnd(this, stream, ctx);
	    }
	}
	catch(IOException ex)
	{
		throw new PdfException(strings[8] + ex.getMessage());
	}
    }
	
	private void writeLookupStream(PdfOutputStream stream, PdfWriteContext ctx) {
	
		// Create a byte array representing the lookup table.
		byte[] lookupTable = buildLookupTable();

		// Create the low-level primitive.
		PdfByteString lookupPrimitive = new PdfByteString();

		// Set the data
		lookupPrimitive.setData(lookupTable);

		// Write the primitive.
		lookupPrimitive.toStream(stream, ctx);
	}
    
    // Builds a byte array representing a one-dimensional lookup table for the palette.
    private byte[] buildLookupTable() {

	ColorProfile colorProfile = null;
	// Get the color profile from the internal iccprofile
	try {
	    colorProfile = iccProfile != null ? iccProfile.getColorProfile() : null;
	}
	catch(IllegalArgumentException ex) {
	    throw ex;
	}

	// The number of components used by this indexed color space
	// 1 for grayscale, 3 for RGB, 4 for CMYK.
	int componentCount = getComponentCount(colorProfile);

	// Create the table.
	byte[] table = new byte[palette.getColors() * componentCount];

	// Declare the three separate buffers.
    	byte[] gray = new byte[1];
	byte[] rgb = new byte[3];
	byte[] cmyk = new byte[4];

	// Fill the table.
	for (int i = 0; i < palette.getColors(); ++i) {
	    Color color = palette.getEntry(i);
	    byte[] ptr = null;

	    if (componentCount == 1) {
			gray[0] = (byte)(new Palette(PaletteType.GRAYSCALE).getClosestPaletteIndex(color));
			ptr = gray;
		} else if (componentCount == 3) {
			rgb[0] = (byte)color.getR();
			rgb[1] = (byte)color.getG();
			rgb[2] = (byte)color.getB();
			ptr = rgb;
		} else if (componentCount == 4) {
			CmykColor cmykColor = new CmykColor(color);
			cmyk[0] = (byte)cmykColor.getC();
			cmyk[1] = (byte)cmykColor.getM();
			cmyk[2] = (byte)cmykColor.getY();
			cmyk[3] = (byte)cmykColor.getK();
			ptr = cmyk;
		} else {
			throw new IllegalArgumentException(strings[0]);
	    }

	    System.arraycopy(ptr, 0, table, i * componentCount, ptr.length);
	}
	return table;
    }

    // Gets the number of color components associated with the specified color profile.
    // If no color profile is available, RGB is assumed.
    private int getComponentCount(ColorProfile colorProfile) {
	try {
	    if (colorProfile == null) {
		return 3;
	    }
	}
	catch(IllegalArgumentException ex) {
	    throw ex;
	}

	// Look at the ICC color profile and determine the color space.
	// Color spaces other than gray, RGB and CMYK are rejected.
	switch (colorProfile.getProfileInfo().getColorSpace()) { // Determine the color model from the ICC profile.

	    case CMYK:
		return 4;

	    case RGB:
		return 3;

	    case GRAY:
		return 1;

	    default:
			throw new IllegalArgumentException(strings[1] + colorProfile.getProfileInfo().getColorSpace().toColorSpaceString());
	}
    }
    
    /**
     * Gets the IccProfileStream for this IndexedColorSpace
     * @return this IccProfileStream
     */
    public final IccProfileStream getIccProfile()
    {
        return iccProfile;
    }

    /**
     * Sets the IccProfileStream for this IndexedColorSpace
     * @param value the IccProfileStream
     */
    public final void setIccProfile(IccProfileStream value)
    {
        iccProfile = value;
    }

    private static final String[] strings;

    static {
        // Each entry is decoded by XOR-ing its characters with a repeating five-value key.
        String[] encoded = { "", "", "", "", "", "", "", "", "" }; //$NON-NLS-1$
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
