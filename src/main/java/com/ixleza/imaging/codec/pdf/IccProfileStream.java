package com.ixleza.imaging.codec.pdf;

import com.ixleza.imaging.colormanagement.ColorProfile;
import com.ixleza.io.ByteArrayImageInputStream;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.midlevel.PdfInteger;
import com.ixleza.pdfdoc.midlevel.PdfBaseObject;
import com.ixleza.pdfdoc.midlevel.PdfStreamObject;
import com.ixleza.pdfdoc.midlevel.PdfOutputStream;
import com.ixleza.pdfdoc.midlevel.PdfWriteContext;
import com.ixleza.pdfdoc.midlevel.PdfColorSpaceObject;

import java.io.IOException;

class IccProfileStream extends PdfBaseObject {

    final PdfImageColorSpaces owner;
    ColorProfile colorProfile;
    int componentCount;
    PdfColorSpaceObject alternate;

    /**
     * Creates instance of IccProfileStream
     * @param owner - The owner of this stream
     * @param colorProfile - The color profile used
     * @param alternate - The alternate color space
     * @param componentCount - The number of components
     */
    public IccProfileStream(PdfImageColorSpaces owner, ColorProfile colorProfile, PdfColorSpaceObject alternate, int componentCount) {
	super();
	this.owner = owner;
	this.colorProfile = colorProfile;
	this.alternate = alternate;
	this.componentCount = componentCount;
    }

    /**
     * Writes the IccProfileStream to a stream
     * @param stream - The stream
     * @param ctx - The context
     */
    @Override
	public void toStream(PdfOutputStream stream, PdfWriteContext ctx) {

		try{
		// Create a dictionary to hold the profile.
		ByteArrayImageInputStream byteArrayStream = new ByteArrayImageInputStream(this.colorProfile.getProfileBytes());

		PdfStreamObject profileStream = new PdfStreamObject(byteArrayStream);

		try
		{
			// Add the component count and alternate entries.
			profileStream.getExtraEntries().put("", new PdfInteger(componentCount));
			profileStream.getExtraEntries().put(strings[2], alternate);

			// Set the reference.
			if (ctx.hasReference(this)) {
				writeReferenceDefinitionBegin(this, stream, ctx);
			}
		}
		catch(IOException ex)
		{
			throw ex;
		}

		try
		{
			ctx.getWriter().println(""); //$NON-NLS-1$
			ctx.getWriter().indent();
			writeName(strings[0], stream, ctx); //$NON-NLS-1$
			writeReferencedObject(profileStream, stream, ctx);
			ctx.getWriter().printlnExdent(""); //$NON-NLS-1$
			// End the reference.
			if (ctx.hasReference(this)) {
				writeReferenceDefinitionEnd(this, stream, ctx);
			}
		}
		catch(IOException ex)
		{
			throw ex;
		}
		}
		catch(IOException ex)
		{
			throw new PdfException(strings[1] + ex.getMessage());
		}
    }
    
    /**
     * Gets the alternate color space for this stream
     * @return The alternate color space
     */
    public final PdfColorSpaceObject getAlternate(){
	    return alternate;
	}
	
    /**
     * Gets the ColorProfile used by this stream
     * @return The ColorProfile
     */
    public final ColorProfile getColorProfile(){
    	return colorProfile;
    	
        }

    private static final String[] strings;

    static {
        // Each entry is decoded by XOR-ing its characters with a repeating five-value key.
        String[] encoded = { "", "", "" }; //$NON-NLS-1$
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
                    key = 94;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
