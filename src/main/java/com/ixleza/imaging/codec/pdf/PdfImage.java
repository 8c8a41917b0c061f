package com.ixleza.imaging.codec.pdf;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.Color;
import com.ixleza.imaging.NotSupportedException;
import com.ixleza.imaging.Palette;
import com.ixleza.imaging.PaletteType;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.PixelFormatUtilities;
import com.ixleza.imaging.colormanagement.ColorProfile;
import com.ixleza.imaging.imageprocessing.Channels;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.midlevel.PdfArray;
import com.ixleza.pdfdoc.midlevel.FilterType;
import com.ixleza.pdfdoc.midlevel.RenderingIntent;
import com.ixleza.pdfdoc.midlevel.PropertyRestriction;
import com.ixleza.pdfdoc.midlevel.PdfResource;
import com.ixleza.pdfdoc.midlevel.CodecFactory;
import com.ixleza.pdfdoc.midlevel.PdfSubtype;
import com.ixleza.pdfdoc.midlevel.PdfNumber;
import com.ixleza.pdfdoc.midlevel.PdfObjectWriter;
import com.ixleza.pdfdoc.midlevel.PdfDictionary;
import com.ixleza.pdfdoc.midlevel.PdfStream;
import com.ixleza.pdfdoc.midlevel.PdfDataWriter;
import com.ixleza.pdfdoc.midlevel.PdfProperty;
import com.ixleza.pdfdoc.midlevel.WriteSettings;
import com.ixleza.pdfdoc.midlevel.PdfWriteContext;
import com.ixleza.pdfdoc.midlevel.PdfColorSpace;
import com.ixleza.pdfdoc.midlevel.PdfColorSpaceObject;
import com.ixleza.pdfdoc.midlevel.PdfObjectType;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.EnumSet;
import java.util.HashMap;

import javax.imageio.stream.ImageInputStream;

/**
 * Represents an image stored within a PDF.
 */
@AtalaInternal
public class PdfImage extends PdfStream implements PdfImageColorSpaces {
	private int width;
	private int height;
	private PdfColorSpace colorSpace;
	private int bitsPerComponent;
	private RenderingIntent intent = RenderingIntent.NONE;
	private boolean imageMask = false;
	// Must be an image stream or a color key masking 
	// array with up to NCOMPONENTS pairs of values
	private PdfStream mask = null;
	private boolean interpolate = false;
	
	private PdfArray alternates = null;
	
	private PdfImage sMask = null;
    private int sMaskInData = 0;
    private int structParent = 0;
    private String id = null;
    private PdfDictionary opi = null;
    private PdfStream metadata = null;
    private PdfDictionary oc = null;
    private IndexedColorSpace paletteSpace = null;
    private AtalaImage image = null;
    private Compression compression = Compression.NONE;
    private int jpegQuality = 80;
    // whether the JPX and JBIG2 codecs can be used
    private static boolean jpxAvailable = false;
    private static boolean jbig2Available = false;
    
    private IccProfileStream iccColorSpace = null;
    private double jpeg2000CompressionFactor;

    private boolean useLossyJb2Compression = false;
    
    // a single codec factory is shared by all writes of this image
    private PdfCodecFactory codecFactory = new PdfCodecFactory(this);
    
    private static Compression[] bilevelCompressions =
		new Compression[] {
			Compression.CCITT_GROUP_4,
			Compression.RUN_LENGTH,
			Compression.LZW,
			Compression.FLATE,
			Compression.JBIG2 };
	
	private static Compression[] rgbCompressions =
		new Compression[] { Compression.LZW,
							Compression.FLATE,
							Compression.RUN_LENGTH,
							Compression.DCT,
							Compression.JPX };
	
	private static Compression[] cmykCompressions =
		new Compression[]{ Compression.LZW,
						   Compression.FLATE,
						   Compression.DCT,
						   Compression.JPX };
	
	private static Compression[] sixteenBitCompressions =
		new Compression[]{ Compression.LZW,
						   Compression.FLATE,
						   Compression.JPX };
	
	private static Compression[] multiComponentCompressions =
		new Compression[]{ Compression.LZW,
						   Compression.FLATE,
						   Compression.DCT,
						   Compression.RUN_LENGTH,
						   Compression.JPX };
	
	private static Compression[] indexedCompressions =
		new Compression[]{ Compression.LZW,
						   Compression.FLATE,
						   Compression.DCT,
						   Compression.RUN_LENGTH };
	
	private static Compression[] deviceCompressions =
		new Compression[]{ Compression.LZW,
						   Compression.FLATE,
						   Compression.DCT,
						   Compression.RUN_LENGTH };
	
	private static Compression[] jpxOnlyCompressions =
		new Compression[]{ Compression.JPX };
								   
	/**
	 * Create a PDF image from AtalaImage.
	 * @param image the AtalaImage
	 */
	public PdfImage(AtalaImage image) {
		this(image, Compression.NONE);
	}

	/**
	 * Create a new PDF image from AtalaImage.
	 * @param image The AtalaImage
	 * @param compression The compression type
	 */
	public PdfImage(AtalaImage image, Compression compression) {
        if (image == null)
            throw new IllegalArgumentException(messages[0]);
    
        if (!isSupportedImage(image, compression))
            throw new IllegalArgumentException(messages[1]);

        this.width = image.getWidth();
        this.height = image.getHeight();
        this.bitsPerComponent = bitsForFormat(image.getPixelFormat());
        this.colorSpace = colorSpaceFor(image.getPixelFormat());
        if (colorSpace == PdfColorSpace.INDEXED) {
            if (compression == Compression.JBIG2)
                this.colorSpace = PdfColorSpace.DEVICE_GRAY;
            else
                initFromImage(image);
        } else {
            if (image.getColorProfile() != null)
                if (!PixelFormatUtilities.isGray(image.getPixelFormat()))
                    iccColorSpace = new IccProfileStream(this, image.getColorProfile(), new PdfColorSpaceObject(colorSpace), image.getColorDepth()/8);
        }
        this.image = image;
        this.compression = compression;
        this.adjustCompression();
	}
			
	/**
	 * Create a new PDF image from an input stream.
	 * @param data The input stream
	 * @param offset The offset
	 * @param length The length
	 * @param width The image width
	 * @param height the image height
	 * @param bitsPerComponent the number of bits per pixel
	 * @param colorSpace the color space
	 * @param compression The compression used.
	 */
	public PdfImage(ImageInputStream data, long offset, long length, int width, int height,
			int bitsPerComponent, PdfColorSpace colorSpace, Compression compression) {
		super(data, offset, (int) length);
        if (colorSpace == PdfColorSpace.INDEXED)
            throw new PdfException(messages[3]);

        if (!isSupportedColor(colorSpace, bitsPerComponent, compression))
            throw new PdfException(messages[4]);

        this.width = width;
        this.height = height;
        this.bitsPerComponent = bitsPerComponent;
        this.colorSpace = colorSpace;
        this.compression = compression;
        this.adjustCompression();
	}
		
	
	/**
	 * Create a new PDF image from an input stream and a spefified palette.
	 * @param data the input stream
	 * @param offset the offset
	 * @param length the length
	 * @param width image width
	 * @param height image height
	 * @param bitsPerComponent bits per pixel
	 * @param palette the palette
	 * @param compression The compression type
	 */
	public PdfImage(ImageInputStream data, long offset, long length, int width, int height,
			int bitsPerComponent, Palette palette, Compression compression) {
		super(data, offset, (int) length);
        this.colorSpace = PdfColorSpace.INDEXED;

        if (!isSupportedColor(colorSpace, bitsPerComponent, compression))
            throw new PdfException(messages[20]);

        this.width = width;
        this.height = height;
        this.bitsPerComponent = bitsPerComponent;
        this.compression = compression;
        this.adjustCompression();
        this.setPalette(palette);
	}
		
	/**
	 * @return the image whose pixels are written, or null once released
	 */
	public final AtalaImage getImage() {
		return image;
	}

	/**
	 * @return the compression the image data is written with
	 */
	public final Compression getCompression() {
		return compression;
	}

	public AtalaImage releaseImage() {
		if (image == null)
			return null;
		else {
			AtalaImage retImage = image;
			image = null;
			return retImage;	
		}
	}
	
	/**
	 * Creates a PDF image from a 32-bit BGRA image; the color data is
	 * stored as 24-bit BGR and the alpha channel becomes the soft mask.
	 * @param image source image 
	 * @param compression the compression type
	 * @return the image with its soft mask set.
	 */
    public static PdfImage From32bppBgra(AtalaImage image, Compression compression) {
        if (image.getPixelFormat() != PixelFormat.PIXEL_32BPP_BGRA)
            throw new IllegalArgumentException(messages[2]);

        AtalaImage rgb24 = image.getChangedPixelFormat(PixelFormat.PIXEL_24BPP_BGR);
        // extract alpha channel
        Channels chan = Channels.CHANNEL_4;
        AtalaImage[] channels = image.splitChannels(EnumSet.of(chan));
        AtalaImage alpha = channels[3];
        PdfImage pdfImage = new PdfImage(rgb24, compression);
        PdfImage pdfAlpha = new PdfImage(alpha, Compression.FLATE);
        pdfImage.setSMask(pdfAlpha);

        return pdfImage;
    }
    
	private void adjustCompression() {
		// turn off jbig2 if not available
        if (compression == Compression.JBIG2 && 
        	(!PdfImage.jbig2Available))
            compression = Compression.CCITT_GROUP_4;
        // turn off jpx if not available 
        else if (compression == Compression.JPX &&
        		 (!PdfImage.jpxAvailable))
        	compression = Compression.DCT;
	}
	
	private static int bitsForFormat(PixelFormat pf) {
        switch (pf) {
            case PIXEL_1BPP_INDEXED:
                return 1;
            case PIXEL_4BPP_INDEXED:
                return 4;
            case PIXEL_8BPP_INDEXED:
            case PIXEL_8BPP_GRAYSCALE:
            case PIXEL_24BPP_BGR:
            case PIXEL_32BPP_CMYK:
                return 8;
            case PIXEL_16BPP_GRAYSCALE:
                return 16;
            default:
                throw new IllegalArgumentException(messages[19]);
        }
    }

    private static PdfColorSpace colorSpaceFor(PixelFormat pf) {
        switch (pf) {
            case PIXEL_1BPP_INDEXED:
            case PIXEL_4BPP_INDEXED:
            case PIXEL_8BPP_INDEXED:
                return PdfColorSpace.INDEXED;
            case PIXEL_8BPP_GRAYSCALE:
            case PIXEL_16BPP_GRAYSCALE:
                return PdfColorSpace.DEVICE_GRAY;
            case PIXEL_24BPP_BGR:
                return PdfColorSpace.DEVICE_RGB;
            case PIXEL_32BPP_CMYK:
                return PdfColorSpace.DEVICE_CMYK;
            default:
                throw new IllegalArgumentException(messages[14]);
        }
    }

    private void initFromImage(AtalaImage image) {
        paletteSpace = new IndexedColorSpace(this, image.getPalette());
        if (image.getColorProfile() != null)
            paletteSpace.setIccProfile(
            		new IccProfileStream(this, 
            							 image.getColorProfile(), 
            							 new PdfColorSpaceObject(PdfColorSpace.DEVICE_RGB), 3));
    }

    private void setPalette(Palette palette) {
        paletteSpace = new IndexedColorSpace(this, palette);
    }

    protected boolean writeCustomProperty(String name, Object value,
            WriteSettings settings, HashMap<String,PdfResource> resources, PdfDataWriter data, PdfWriteContext ctx)
            throws IOException {
        if (name.equals(messages[18])) {
            // this is the special indexed space switch - we also have to swap out any
            // color profiles that may be in there for the indexed color profile
            if (paletteSpace != null || iccColorSpace != null) {
                PdfObjectWriter.writeName(messages[17], data, ctx);
                if (paletteSpace == null) {
                    // no palette space, so deal with the icc profile
                    PdfObjectWriter.writeReferencedObject(iccColorSpace, data, ctx);
                    return true;
                } else {
                    // grab the indexed space's color profile
                    IccProfileStream ics = paletteSpace.getIccProfile();
                    // have an ics?  then use this to write it out
                    IccProfileStream oicc = ics != null ? ics : iccColorSpace;
                    paletteSpace.setIccProfile(oicc);
                    PdfObjectWriter.writeReferencedObject(paletteSpace, data, ctx);
                    paletteSpace.setIccProfile(ics);
                    return true;
                }
            }
        }
        WriteSettings newsettings = new WriteSettings(settings);
        newsettings.setFlags(newsettings.getFlags() & ~2);
        try {
            return super.writeProperty(name, value, newsettings, resources, data, ctx);
        } finally {
            newsettings.setFlags(newsettings.getFlags() | 2);
        }
    }

    @Override
    public void toStream(PdfDataWriter writer, PdfWriteContext ctx) {
        PdfColorSpace cspace = (colorSpace == PdfColorSpace.INDEXED) ?
                PdfColorSpace.DEVICE_RGB : colorSpace;
        if (!ctx.areColorSettingsAcceptable(cspace)) {
            throw new PdfException(messages[6]
            		+ colorSpace.nameString() + messages[5] 
            	    + ctx.getGlobalColorspace().nameString() + messages[7]);
        }

        addFilters();
        super.toStream(writer, ctx);
    }

    private void addFilters() {
        // each write sets the filters afresh
        getFilter().clear();
        switch (compression) {
            default:
                throw new IllegalArgumentException(messages[16]
                		+ compression);
            case NONE:
                break;
            case FLATE:
                addFlateFilter();
                break;
            case DCT:
                addDctFilter();
                break;
            case CCITT_GROUP_4:
                addCcittFilter();
                break;
            case LZW:
                getFilter().add(FilterType.LZW_DECODE);
                break;
            case RUN_LENGTH:
                getFilter().add(FilterType.RUN_LENGTH_DECODE);
                break;
        }
    }

    private void addDctFilter() {
        // DCTDecode is unparameterized
        getFilter().add(FilterType.DCT_DECODE);
    }

    private void addFlateFilter() {
        // FlateDecode requires no parms
        getFilter().add(FilterType.FLATE_DECODE);
    }

    private void addCcittFilter() {
        PdfArray dparms = resetDecodeParms();
        if (dparms == null)
            throw new NullPointerException(messages[9]);

        PdfDictionary ccittParms = new PdfDictionary();
        if (ccittParms.getExtraEntries() == null)
            throw new NullPointerException(messages[13]);

        dparms.add(ccittParms);
        ccittParms.getExtraEntries().put("", new PdfNumber(-1));
        ccittParms.getExtraEntries().put(messages[12],
                new PdfNumber(width));
        ccittParms.getExtraEntries().put(messages[11],
                new PdfNumber(height));
        // decoders differ on which pixel value is black, so the palette
        // order decides how the bilevel data is marked
        if (image != null) {
            if (image.getPixelFormat() == PixelFormat.PIXEL_1BPP_INDEXED) {
                if (image.getPalette() == null)
                	// default to a black and white palette
                    image.setPalette(new Palette(PaletteType.BLACK_AND_WHITE));
                Color c1 = image.getPalette().getEntry(1);
                // If we have a non-black color set
                if (c1.getR() != 0 || c1.getG() != 0 || c1.getB() != 0) {
                    // swap the two palette entries
                    Palette newp = new Palette(2);
                    newp.setEntry(0, image.getPalette().getEntry(1));
                    newp.setEntry(1, image.getPalette().getEntry(0));
                    this.setPalette(newp);
                } else {
                    ccittParms.getExtraEntries().put(messages[10],
                            true);
                }
                if (image.getColorProfile() == null)
                    image.setColorProfile(ColorProfile.fromSrgb());
                if (image.getColorProfile() != null) {
                    if (paletteSpace != null)
                        paletteSpace.setIccProfile(new IccProfileStream(this,
                                image.getColorProfile(), new PdfColorSpaceObject(PdfColorSpace.DEVICE_RGB), 3));
                }
            } else {
                throw new IllegalArgumentException(messages[8]);
            }
        }
            
        getFilter().add(FilterType.CCITT_FAX_DECODE);
    }

    private PdfArray resetDecodeParms() {
        PdfArray decodes = getDecodeParms();
        if (decodes == null) {
            decodes = new PdfArray();
            this.setDecodeParms(decodes);
        }
        decodes.clear();
        return decodes;
    }

    @Override
    protected void writeStream(PdfDataWriter writer, PdfWriteContext ctx)
            throws IOException {
        if (getStream() != null) {
            super.writeStream(writer, ctx);
            return;
        }
        ImageStreamSource iss = null;
        try {
            iss = new ImageStreamSource(image);
            long written = writeStreamContents(iss, writer, ctx,
                    getFilter(), getDecodeParms(), getCodecFactory(),
                    false);
            if (!getFilter().isEmpty())
                getLength().setIValue((int) written);
        } finally {
            iss.close();
        }
    }
    
	protected CodecFactory getCodecFactory() {
		return codecFactory;
	}
	
    /////////////////////////////////////////////////
    // static methods
	
	/** 
	 * Returns the compressions supported for the given pixel format.
	 * 
	 * @param pixelFormat the pixel format to get compression formats for
	 * @return array containing the supported Compression types, or null
	 */
	private static Compression[] compressionsFor(PixelFormat pixelFormat) {
		switch (pixelFormat) {

			case PIXEL_1BPP_INDEXED:
				return bilevelCompressions;
				
			case PIXEL_16BPP_GRAYSCALE:
				return sixteenBitCompressions;
				
			case PIXEL_32BPP_BGRA:
				return jpxOnlyCompressions;
				
			case PIXEL_24BPP_BGR:
				return rgbCompressions;
				
			case PIXEL_32BPP_CMYK:
				return cmykCompressions;
				
			case PIXEL_8BPP_GRAYSCALE:
				return multiComponentCompressions;
				
			case PIXEL_8BPP_INDEXED:
				return indexedCompressions;
				
			case PIXEL_4BPP_INDEXED:
				return deviceCompressions;
				
			default:
				break;
		}
		return null;
	}

	/**
	 * Returns true if the compression is contained in the given array.
	 * @param compressions the supported compression types
	 * @param compression the compression type to look for
	 * @return true if found
	 */
	private static boolean containsCompression(Compression[] compressions, Compression compression) {
		for (Compression lCompression: compressions) {
			if (lCompression == compression)
				return true;
		}
		return false;
	}

	/**
	 * Gets whether an image type is supported. 
	 * 
	 * @param image the image 
	 * @param compression the compression type.
	 */
	private static boolean isSupportedImage(AtalaImage image, Compression compression) {
		PixelFormat pf = image.getPixelFormat();
		return isSupportedFormat(pf, compression);
	}

	/**
	 * Gets whether a PixelFormat is supported with the compression type.
	 * 
	 * @param pixelFormat The AtalaImage pixelFormat
	 * @param compression The AtalaImage compression type
	 * @return true if supported
	 */
	private static boolean isSupportedFormat(PixelFormat pixelFormat, Compression compression) {
		if (compression == Compression.NONE)
			return true;
		Compression[] comps = compressionsFor(pixelFormat);
		if (comps == null)
			return false;
		return containsCompression(comps, compression);
	}
	
	/** 
	 * Gets whether a raw color encoding is supported, assuming that the 
	 * color encoding is de-compressed.
	 * 
	 * @param colorSpace the colorSpace to check.
	 * @param bitsPerComponent the bits per component
	 * @param compression the compression type of the color format. 
	 * @return true if supported
	 */
    private static boolean isSupportedColor(PdfColorSpace colorSpace, int bitsPerComponent, Compression compression) {
        if (compression == Compression.NONE)
            return true;
        switch (colorSpace) {
            case INDEXED:
                switch (bitsPerComponent) {
                    case 1:
                        return isSupportedFormat(
                        		PixelFormat.PIXEL_1BPP_INDEXED,
                        		compression);

                    case 4:
                        return isSupportedFormat(
                        		PixelFormat.PIXEL_4BPP_INDEXED,
                        		compression);

                    case 8:
                        return isSupportedFormat(
                        		PixelFormat.PIXEL_8BPP_INDEXED, 
                        		compression);

                    default:
                        return false;
                }
            case DEVICE_CMYK:
                if (bitsPerComponent == 8)
                    return isSupportedFormat(PixelFormat.PIXEL_32BPP_CMYK, compression);
                else
                    return false;
            case DEVICE_GRAY:
                switch (bitsPerComponent) {
                    case 1:
                        return isSupportedFormat(
                        		PixelFormat.PIXEL_1BPP_INDEXED,
                        		compression);

                    case 8:
                        return isSupportedFormat(
                        		PixelFormat.PIXEL_8BPP_GRAYSCALE,
                        		compression);

                    case 16:
                        return isSupportedFormat(
                        		PixelFormat.PIXEL_16BPP_GRAYSCALE,
                        		compression);

                    default:
                        return false;
                }
            case DEVICE_RGB:
                if (bitsPerComponent == 8)
                    return isSupportedFormat(PixelFormat.PIXEL_24BPP_BGR, compression);
                else if (bitsPerComponent == 16) {
                    return isSupportedFormat(PixelFormat.PIXEL_48BPP_BGR, compression);
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

	/**
	 * Gets the best compression for the image.
	 * @param image the image who wants to be compressed
	 * @return the compression value
	 */
	public static Compression getBestCompression(AtalaImage image) {
		return getBestCompression(image.getPixelFormat());
	}
	
	/**
	 * Gets the best compression for the image pixel format.
	 * @param pixelFormat The PixelFormat to get best compression for
	 * @return the compression value
	 */
    public static Compression getBestCompression(PixelFormat pixelFormat) {
        switch (pixelFormat) {
            case PIXEL_1BPP_INDEXED:
                if (jbig2Available)
                    return Compression.JBIG2;
                else
                    return Compression.CCITT_GROUP_4;

            case PIXEL_32BPP_CMYK:
            case PIXEL_8BPP_GRAYSCALE:
                return Compression.DCT;

            case PIXEL_24BPP_BGR:
                if (jpxAvailable)
                    return Compression.JPX;
                else
                    return Compression.FLATE;
            
            case PIXEL_16BPP_GRAYSCALE:
            case PIXEL_8BPP_INDEXED: 
            case PIXEL_4BPP_INDEXED:
                return Compression.FLATE;

            default:
                throw new NotSupportedException(messages[15]);
        }
    }
    
    protected void releaseResources(){
    	AtalaImage image = releaseImage();
    	if (image != null)
    		image.dispose();
    }
    
    /**
	 * @return whether lossy JBIG2 compression is used
	 */
	final public boolean getUseLossyJb2Compression() {
		return useLossyJb2Compression;
	}

	/**
	 * A true value in this property indicates to use a lossy compression strategy
	 * for JBig2.
	 * @param lossy whether to use lossy JBIG2 compression
	 */
	final public void setUseLossyJb2Compression(boolean lossy) {
		this.useLossyJb2Compression = lossy;
	}
	
////////////////////////////////////////////////////////////
// PDF Properties 
    @PdfProperty(flags = 8)
    final public PdfObjectType getType() { return PdfObjectType.X_OBJECT; }

    @PdfProperty(flags = 8)
    final public PdfSubtype getSubtype() { return PdfSubtype.IMAGE; }

    /**
	 * This entry represents the width of the AtalaImage in pixels.
	 * Synonyms: W 
	 * 
	 */
	@PdfProperty
	final public int getWidth() {
		return width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	/**
	 * This entry represents the height of the AtalaImage in pixels.
	 * Synonyms: H 
	 * 
	 */
	@PdfProperty
	final public int getHeight() {
		return height;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Color space spec - legal values: <br>
	 * 
	 * DEVICE_RGB <br> 
 	 * DEVICE_CMYK <br>
 	 * DEVICE_GRAY <br>
 	 * INDEXED <br>
	 * The colorspace of the image should match that of the associated mask 
	 * Synonyms: CS 
	 * 
	 */
    @PdfProperty(flags = 30)
    final public PdfColorSpace getColorSpace() { return colorSpace; }

    /**
	 * Gets/Sets the bits per component. Legal values:<br> 
	 * 1, 2, 4, 8, 12, 16 <br>
	 * Synonyms: BPC
	 * 
	 */
    @PdfProperty
	final public int getBitsPerComponent() { return bitsPerComponent; }

	public final void setBitsPerComponent(int newValue) { bitsPerComponent = newValue; }

	/**
	 * Gets the color rendering intent. Legal values: <br>
	 * ABSOLUTE_COLORIMETRIC, RELATIVE_COLORIMETRIC, 
	 * SATURATION, PERCEPTUAL
	 * 
	 */
    @PdfProperty(flags = 28)
    final public RenderingIntent getIntent() { return intent; }

    /**
	 * 
     *  A flag indicating whether the image is to be used as a stencil mask. If this flag is true,
     *  the image has 1 bit per component and the image data provides a mask.
     *  Default value: false.
     *  Synonyms: IM
	 */
    @PdfProperty(flags = 4)
    final public boolean getImageMask() { return imageMask; }

    public static boolean defaultImageMask() {
    	return false; 
    }


    /**
     * <p> A stream or array defining explicit masking operations.
     *  If the entry is a stream, it is an image mask.
     *  If the entry is an array, it specifies the range of colors to be masked out.
     *  Ignored if ImageMask is true.
	 */
    @PdfProperty(flags = 5)
    final public PdfStream getMask() { return mask; }

    /**
     *  If true, specifies that image data should be interpolated when scaled.
     *  Synonyms: I
	 */
    @PropertyRestriction
    @PdfProperty(flags = 4)
    final public boolean getInterpolate() { return interpolate; }

    final public void setInterpolate(boolean newValue) {
    	interpolate = newValue;
    }

    /**
     * Internal helper for restricted property defaults
	 */
    public static Object[] restrictedInterpolate(){
        return new Object[]{ false };
    }

    public static boolean defaultInterpolate(){
    	return false;
    }

    /**
     * Optional alternate presentations for the image.
     */
    @PropertyRestriction(flags = 2)
    @PdfProperty(flags = 4, version = 1.3)
    final public PdfArray getAlternates() { return alternates; }

    /**
     * <p>Image XObject used as a soft mask in alpha blending.
     * Ignored if <i>ImageMask</i> is true. <br>
     * Synonyms: SM
     */
    @PdfProperty(flags = 5, version = 1.4)
    public final PdfImage getSMask(){
    	return sMask;
    }

    /**
     * <p>Sets the image soft mask (SMask).
     * 
     */
    public final void setSMask(PdfImage mask){
    	sMask = mask;
    }

    /**
     * Specifies whether the image stream data contains soft mask data. <br>
     * Default: 0
     */
    @PdfProperty(flags = 4, version = 1.5)
    public final int getSMaskInData(){
    	return sMaskInData;
    }

    /**
     * Sets the SMaskInData value.
     * <pre>
     *  0 -- no soft image mask in data.
     *  1 -- soft image mask in image data.
     *  </pre>
     */
    public final void setSMaskInData(int newValue){
    	sMaskInData = newValue;
    }

    public static int defaultSMaskInData(){
        return 0;
    }

    /**
     * <p> If the image is a structural content item and it has a
     * structure parent element, the value of this entry is the integer key of that element
     * in the structural parent tree.
     */
    @PdfProperty(flags = 4, version = 1.3)
    final public int getStructParent() { return structParent; }

    /**
     * <p>Sets the structure parent key.
     */
    final public void setStructParent(int newValue) {
    	structParent = newValue;
    }

    public static int defaultStructParent(){
        return 0;
    }

    /**
     * A byte string or text string that uniquely identifies the image
     */
    @PdfProperty(flags = 5, version = 1.3)
    final public String getID() { return id; }

    final public void setID(String newValue) {
    	id = newValue;
    }

    /**
     * An OPI dictionary that identifies a high resolution
     * image to be substituted for the image included in the file.
     */
    @PropertyRestriction(flags = 2)
    @PdfProperty(flags = 4, version = 1.2)
    final public PdfDictionary getOPI() { return opi; }

    /**
     *  Metadata stream for the image.
     */
    @PdfProperty(flags = 4, version = 1.4)
    final public PdfDictionary getMetadata() {
    	return metadata;
    }

    /**
     * An optional content group -- this is used to signal whether the image is
     * visible.
     *  */
    @PdfProperty(flags = 4, version = 1.5)
    final public PdfDictionary getOC() { return oc; }

    public final int getJpegQuality() { return jpegQuality; }

    public final void setJpegQuality(int jpegQuality) {
        this.jpegQuality = jpegQuality;
    }
    
    final public double getJpeg2000CompressionFactor() {
		return jpeg2000CompressionFactor;
	}

	final public void setJpeg2000CompressionFactor(double jpeg2000CompressionFactor) {
		this.jpeg2000CompressionFactor = jpeg2000CompressionFactor;
	}
	static int widthOf(PdfImage image) {
		return image.width;
	}

	static int heightOf(PdfImage image) {
		return image.height;
	}
	static IccProfileStream iccColorSpaceOf(
			PdfImage image) {
		return image.iccColorSpace;
	}

	static PdfColorSpace colorSpaceOf(PdfImage image) {
		return image.colorSpace;
	}
	
    private static final String[] messages;

    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            decoded[i] = decode(encoded[i]);
        messages = decoded;
    }

    // reverses the XOR encoding of the message strings
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
