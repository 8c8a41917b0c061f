package com.ixleza.imaging.imageprocessing;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.IncompatiblePixelFormatException;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.PixelFormatUtilities;
import com.ixleza.imaging.internals.CachedScanlineReader;
import com.ixleza.imaging.internals.ImageHelpers;
import com.ixleza.imaging.internals.resample.AreaAverageMap;
import com.ixleza.imaging.internals.resample.AreaAverageResampler;
import com.ixleza.imaging.internals.resample.BicubicMap;
import com.ixleza.imaging.internals.resample.BicubicResampler;
import com.ixleza.imaging.internals.resample.BilinearMap;
import com.ixleza.imaging.internals.resample.BilinearMapColormapped;
import com.ixleza.imaging.internals.resample.BilinearResampler;
import com.ixleza.imaging.internals.resample.ColormappedBilinearResampler;
import com.ixleza.imaging.internals.resample.FilterResampler;
import com.ixleza.imaging.internals.resample.MultiByteAreaAverageMap;
import com.ixleza.imaging.internals.resample.MultiByteAreaAverageResampler;
import com.ixleza.imaging.internals.resample.MultiByteBicubicMap;
import com.ixleza.imaging.internals.resample.MultiByteBicubicResampler;
import com.ixleza.imaging.internals.resample.MultiByteBilinearMap;
import com.ixleza.imaging.internals.resample.MultiByteBilinearResampler;
import com.ixleza.imaging.internals.resample.MultiByteNearestNeighborResampler;
import com.ixleza.imaging.internals.resample.NearestNeighborMap;
import com.ixleza.imaging.internals.resample.NearestNeighborResampler;
import com.ixleza.imaging.internals.resample.OneBitResampler;
import com.ixleza.imaging.internals.resample.PixelResampler;
import com.ixleza.imaging.internals.resample.ResampleEngine;
import com.ixleza.imaging.internals.resample.ResampleFilter;
import com.ixleza.imaging.internals.resample.ResampleFilters;
import com.ixleza.imaging.memory.PixelAccessor;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Resamples an image to a new size using the specified algorithm.  This
 * command generates an image that is a different number of pixels.
 * You can control both the source region (in absolute pixel values) and
 * the size of the destination image.
 */
public class ResampleCommand extends ImageCommand {
    
	/**
	 * Create a new resample operation with the specified properties
	 * @param sourceRect the source rectangle region (in pixels)
	 * @param destSize the destination size.
	 * @param method the resample method to use.  Be warned that
	 * certain pixel formats can't use certain resample methods.
	 */
	public ResampleCommand(Rectangle sourceRect, Dimension destSize, 
    		ResampleMethod method)
    {
		// null or invalid source and dest rects are fatal
		if (sourceRect == null) {
			throw new IllegalArgumentException(errorMessages[13]);
		}
        _sourceRect = new Rectangle(sourceRect);
        _destSize = copyValidDimension(destSize);
        _method = method;
        _maxSize = 0;
    }

    /**
     * Resamples the entire image to the resultant size and returns the
     * new image
     *
     * @param destSize The size of the resampled image
     * @param method The resampling method to use.
     * @see ResampleCommand
     */
    public ResampleCommand(Dimension destSize,ResampleMethod method) {
    	this(new Rectangle(0,0,0,0),destSize,method);
    }

    /**
     * Resamples the entire image using the resampling method passed; the
     * destination size is computed from the maximum size.
     *
     * @param method The resampling method to use.
     * @see ResampleMethod
     * @see ResampleCommand
     */
    public ResampleCommand(ResampleMethod method) {
        _sourceRect = new Rectangle(0,0,0,0);
        _destSize = new Dimension(0,0);
        _method = method;
        _maxSize = 0;
    }

    /**
     * Create a resample operation using the default properties
     */
    public ResampleCommand() {
        _sourceRect = new Rectangle(0,0,0,0);
        _destSize = new Dimension(0,0);
        _method = ResampleMethod.DEFAULT;
        _maxSize = 0;
    }

    private Dimension copyValidDimension(Dimension size) {
        if (size == null) {
            throw new IllegalArgumentException(errorMessages[11]);
        }
        // Check if the destSize set is large enough for any image
        if ((int)size.getWidth() < 1 || (int)size.getHeight() < 1) {
            throw new IllegalArgumentException(errorMessages[12]);
        }
        return new Dimension(size);
    }

    private int validateMaxSize(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(errorMessages[5]);
        }
        return maxSize;
    }

    /**
     * If no destination size has been set, this is used to specify
     * the algorithms maximum destination size.  Setting it throws an
     * IllegalArgumentException if the value is less than 1.
     */
    public final int getMaxSize() {
        return _maxSize;
    }

    public final void setMaxSize(int val) {
        _maxSize = validateMaxSize(val);
    }

    /**
     * Get the source rectangle that will be used.
     * @return the rectangle used internally
     */
    public final Rectangle getSourceRect() {
        return _sourceRect;
    }

    /**
     * Set the rectangle to be resampled.  The source rectangle never
     * affects the actual output size (getDestSize()) but the rectangle
     * is used as the region of the input to resample to the target size.
     * @param sourceRect the source rectangle to use.
     */
    public final void setSourceRect(Rectangle sourceRect) {
        if (sourceRect == null) {
            throw new IllegalArgumentException(
            		errorMessages[8]);
        }
        _sourceRect = new Rectangle(sourceRect);
    }

    /**
     * Gets the size of the resampled image.
     *
     * @return The size of the image to scale to.
     */
    public final Dimension getDestSize() {
        return _destSize;
    }

    public final void setDestSize(Dimension destSize) {
        _destSize = copyValidDimension(destSize);
    }

    /**
     * Specifies the method to use to resample the image.
     *
     * @see ResampleMethod
     */
    public final ResampleMethod getMethod() {
        return _method;
    }

    public final void setMethod(ResampleMethod method) {
        _method = method;
    }

    /**
     * Gets the supported pixel formats for this operation.
     * @see PixelFormat
     */
    @Override
	public PixelFormat[] getSupportedPixelFormats() {
        return supportedPixelFormats;
    }

    @Override
	protected void verifyProperties(AtalaImage image) {
        // re-verify the source rect given the image
        Rectangle clampedRect = new Rectangle(_sourceRect);
        ImageHelpers.correctRect(image, clampedRect);
        _finalSize = _destSize;
        // if the _destSize has not been set
        if ((int)_destSize.getWidth() == 0 &&
        		(int)_destSize.getHeight() == 0) {
        	// the longest side of the image gets _maxSize and the
        	// other side is scaled to maintain aspect ratio
        	Dimension sampleSize;
        	if (image.getWidth() > image.getHeight()) {
        		sampleSize = new Dimension(_maxSize,
        				(image.getHeight() * _maxSize) / image.getWidth());
        	} else {
        		sampleSize = new Dimension((image.getWidth() * _maxSize) / image.getHeight(),
        				_maxSize);
        	}

        	if ((int)sampleSize.getWidth() <= 0 || (int)sampleSize.getHeight() <= 0) {
                throw new IllegalArgumentException(errorMessages[0]);
            }
            _finalSize = sampleSize;
        }
        if (_method == ResampleMethod.AREA_AVERAGE &&
        	((_finalSize.getWidth() > clampedRect.getWidth()) ||
        			(_finalSize.getHeight() > clampedRect.getHeight()))) {
        	throw new IllegalArgumentException(errorMessages[1]);
        }
    }

    @Override
	protected PixelFormat selectPreferredPixelFormat(AtalaImage image, PixelFormat target, PixelFormat[] allowableFormats) {
        PixelFormat newtarget = target;
        // methods other than nearest neighbor, bilinear and default need continuous data
        if (!PixelFormatUtilities.isContinuous(image.getPixelFormat()) &&
                _method != ResampleMethod.NEAREST_NEIGHBOR &&
                _method != ResampleMethod.BILINEAR &&
                _method != ResampleMethod.DEFAULT) {
        	newtarget = ImageHelpers.getContinuousFormat(image.getPixelFormat(),image.getPalette());
        } else {
        	if (_method != ResampleMethod.NEAREST_NEIGHBOR &&
        			_method != ResampleMethod.BILINEAR &&
        			_method != ResampleMethod.DEFAULT) {
        		if (target == PixelFormat.PIXEL_8BPP_INDEXED ||
        				target == PixelFormat.PIXEL_1BPP_INDEXED) {
        			newtarget = ImageHelpers.getContinuousFormat(image.getPixelFormat(),image.getPalette());
        		}
        	}
        }
        if (newtarget == PixelFormat.PIXEL_4BPP_INDEXED ) {
        	newtarget = PixelFormat.PIXEL_8BPP_INDEXED;
        }
        return newtarget;
    }

    @Override
	protected AtalaImage constructFinalImage(AtalaImage image) {
        return image.getAllocatedCopy(_finalSize);
    }

	private void resampleOneBit(AtalaImage source, AtalaImage dest, Rectangle sourceRect, ResampleMethod method)
    {
        PixelAccessor dstacc = null;
        PixelAccessor srcacc = null;
        try {
        	dstacc = dest.getPixelMemory().acquirePixelAccessor();
        	srcacc = source.getPixelMemory().acquirePixelAccessor();
        	
            switch (method) {
            	case NEAREST_NEIGHBOR:
            	case BILINEAR:
            		break;
            	default:
                    throw new IncompatiblePixelFormatException(errorMessages[7] +
                          source.getPixelFormat().toString() + errorMessages[6]);
            }
            
            OneBitResampler resampler = new OneBitResampler(source.getWidth(),
            		(int)sourceRect.getMinX(), (int)sourceRect.getMinY(),
            		(int)sourceRect.getWidth(), (int)sourceRect.getHeight(),
            		dest.getWidth(), dest.getHeight(), srcacc, dstacc);
            resampler.mapItAll(getProgress(), this);
        } finally {
        	if (dstacc != null) {
        		dstacc.dispose();
        	}
        	if (srcacc != null) {
        		srcacc.dispose();
        	}
        }
    }

    private void resampleIndexed(AtalaImage source,AtalaImage dest, Rectangle sourceRect, ResampleMethod method)
    {
        PixelAccessor dstacc = null;
        PixelAccessor srcacc = null;
        try {
        	dstacc = dest.getPixelMemory().acquirePixelAccessor();
        	srcacc = source.getPixelMemory().acquirePixelAccessor();

        	// indexed pixels are one byte with one channel
            int bytes = 1;
            int cpp = 1;
            
            int subSampleFactor;
            int maxHeight = (int)sourceRect.getHeight();
            int minHeight = dest.getHeight();
            if (maxHeight > minHeight) {
                // figure out how big a scanline needs to be
                subSampleFactor = (maxHeight/minHeight)+1;
            } else {
                subSampleFactor = 16;
            }
            CachedScanlineReader cachedReader = new CachedScanlineReader(srcacc, 
            		(int)sourceRect.getMinX(), (int)sourceRect.getMinY(),
                    bytes, cpp, subSampleFactor);
            PixelResampler resampler = null;
            switch (method) {
            	default:
            		throw new IncompatiblePixelFormatException(errorMessages[10] +
                          source.getPixelFormat().toString() + errorMessages[9]);
            	case BILINEAR:
            		BilinearMapColormapped bmap = new BilinearMapColormapped((int)sourceRect.getWidth(), (int)sourceRect.getHeight(),
            				dest.getWidth(), dest.getHeight(), source.getPalette());
            		resampler = new ColormappedBilinearResampler(bmap);
            		break;
            	case NEAREST_NEIGHBOR:
            		NearestNeighborMap map = new NearestNeighborMap((int)sourceRect.getWidth(), (int)sourceRect.getHeight(), 
            				dest.getWidth(), dest.getHeight());
            		resampler = new NearestNeighborResampler(map);
            		break;
            }            
            ResampleEngine.genericResample(dest.getHeight(), dest.getWidth(), resampler, 
                    cachedReader, dstacc, bytes, cpp, getProgress(), this);
                        
        } finally {
        	if (dstacc != null) {
        		dstacc.dispose();
        	}
        	if (srcacc != null) {
        		srcacc.dispose();
        	}
        }
    }

    private void resampleGeneric(AtalaImage source, AtalaImage dest, Rectangle sourceRect, ResampleMethod method)
    {
        PixelAccessor dstacc = null;
        PixelAccessor srcacc = null;
        try {
        	dstacc = dest.getPixelMemory().acquirePixelAccessor();
        	srcacc = source.getPixelMemory().acquirePixelAccessor();

        	// bytes is the source bytes
            int bytes = PixelFormatUtilities.bitsPerPixel(source.getPixelFormat())/8;
            int cpp = PixelFormatUtilities.channelsPerPixel(source.getPixelFormat());
            
            int subSampleFactor;
            int maxHeight = (int)sourceRect.getHeight();
            int minHeight = dest.getHeight();
            if (maxHeight > minHeight) {
                // figure out how big a scanline needs to be
                subSampleFactor = (maxHeight/minHeight)+1;
            } else {
                subSampleFactor = 16;
            }
            CachedScanlineReader cachedReader = new CachedScanlineReader(srcacc, 
            		(int)sourceRect.getMinX(), (int)sourceRect.getMinY(),
                    bytes, cpp, subSampleFactor);
            ResampleFilter filter = null;
            PixelResampler resampler = null;
            if (method.isFilterFunction()) {
            	// make sure that you can take this pixel format
            	if (PixelFormatUtilities.isMultiByte(source.getPixelFormat())) {
            		throw new IllegalArgumentException(errorMessages[2]);
            	}
            	filter = ResampleFilters.getFilter(method);
            	FilterResampler filterResampler = new FilterResampler((int)sourceRect.getWidth(), (int)sourceRect.getHeight(), 
            			dest.getWidth(), dest.getHeight(), bytes, cpp,
            			filter, filter.getFilterConstant());
            	filterResampler.processImage(dstacc, cachedReader, getProgress(), this);
            	return;
            }
            
            boolean multiByte = PixelFormatUtilities.isMultiByte(source.getPixelFormat());
            switch (method) {
            	case NEAREST_NEIGHBOR:
            		if (!multiByte) {
                		NearestNeighborMap map = new NearestNeighborMap((int)sourceRect.getWidth(), (int)sourceRect.getHeight(), 
                				dest.getWidth(), dest.getHeight());
                		resampler = new NearestNeighborResampler(map);
            		} else {
                		NearestNeighborMap map = new NearestNeighborMap((int)sourceRect.getWidth(), (int)sourceRect.getHeight(), 
                				dest.getWidth(), dest.getHeight());
                		resampler = new MultiByteNearestNeighborResampler(map);            			
            		}
            		break;
            	case BILINEAR:
            		if (!multiByte) {
                		BilinearMap bilin = new BilinearMap((int)sourceRect.getWidth(), (int)sourceRect.getHeight(), 
            				dest.getWidth(), dest.getHeight(), bytes);
                		resampler = new BilinearResampler(bilin);
            		} else {
                		MultiByteBilinearMap bilin = new MultiByteBilinearMap((int)sourceRect.getWidth(), (int)sourceRect.getHeight(), 
                    				dest.getWidth(), dest.getHeight(), bytes);
                    	resampler = new MultiByteBilinearResampler(bilin);
            		}
            		break;
            	case BICUBIC:
            		if (!multiByte) {
                		BicubicMap bicub = new BicubicMap((int)sourceRect.getWidth(), (int)sourceRect.getHeight(), 
            				dest.getWidth(), dest.getHeight(), bytes);
                		resampler = new BicubicResampler(bicub);
            		} else {
                		MultiByteBicubicMap bicub = new MultiByteBicubicMap((int)sourceRect.getWidth(), (int)sourceRect.getHeight(), 
                    				dest.getWidth(), dest.getHeight(), bytes);
                    	resampler = new MultiByteBicubicResampler(bicub);
            		}
            		break;
            	case AREA_AVERAGE:
            		if (!multiByte) {
                		AreaAverageMap area = new AreaAverageMap((int)sourceRect.getWidth(), (int)sourceRect.getHeight(), 
            				dest.getWidth(), dest.getHeight(), bytes, cpp);
                		resampler = new AreaAverageResampler(area);
            		} else {
                		MultiByteAreaAverageMap area = new MultiByteAreaAverageMap((int)sourceRect.getWidth(), (int)sourceRect.getHeight(), 
                				dest.getWidth(), dest.getHeight(), bytes, cpp);
                    	resampler = new MultiByteAreaAverageResampler(area);
            		}
            		break;	
            	default:
                    throw new IncompatiblePixelFormatException(method.toString() +
                    		errorMessages[3] +
                          source.getPixelFormat().toString() + errorMessages[4]);
            }            
            ResampleEngine.genericResample(dest.getHeight(), dest.getWidth(), resampler, 
                    cachedReader, dstacc, bytes, cpp, getProgress(), this);
                        
        } finally {
        	if (dstacc != null) {
        		dstacc.dispose();
        	}
        	if (srcacc != null) {
        		srcacc.dispose();
        	}
        }
    }
    
    @Override
    protected AtalaImage performActualCommand(AtalaImage source,
            AtalaImage dest, Rectangle rect, AtomicReference<ImageResults> results) {

    	ResampleMethod method = _method;
    	// a copy of the source rectangle is corrected to the image
    	Rectangle sourceRect = new Rectangle(_sourceRect);
        ImageHelpers.correctRect(source, sourceRect);
        if (_method == ResampleMethod.DEFAULT) {
        	if (source.getPixelFormat() == PixelFormat.PIXEL_8BPP_INDEXED ||
        			source.getPixelFormat() == PixelFormat.PIXEL_1BPP_INDEXED) {
        		// indexed images use nearest neighbor
        		method = ResampleMethod.NEAREST_NEIGHBOR;
        	} else {
        		// simple rule of thumb, shrinking continuous data -> area average, everything else bilinear
	        	if ((int)_finalSize.getWidth() < (int)sourceRect.getWidth() &&
	                		(int)_finalSize.getHeight() < (int)sourceRect.getHeight() &&
	                		(PixelFormatUtilities.isContinuous(source.getPixelFormat()) ||
	                		source.getPixelFormat() == PixelFormat.PIXEL_8BPP_INDEXED)) {
	            		method = ResampleMethod.AREA_AVERAGE;
	            	} else {
	            		method = ResampleMethod.BILINEAR;
	            	}
        	}
        }
    	if (source.getPixelFormat() == PixelFormat.PIXEL_1BPP_INDEXED) {
    		resampleOneBit(source, dest, sourceRect, method);
    	} else {
	        if (source.getPixelFormat() == PixelFormat.PIXEL_8BPP_INDEXED) {
	            resampleIndexed(source, dest, sourceRect, method);
	        } else {
	        	resampleGeneric(source, dest, sourceRect, method);
	        }
    	}
        return null;
    }

    // messages are stored masked with a repeating five-value XOR pattern
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 10;
                    break;
                case 1:
                    mask = 101;
                    break;
                case 2:
                    mask = 84;
                    break;
                case 3:
                    mask = 46;
                    break;
                default:
                    mask = 38;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
    
    private static final String[] errorMessages = new String[] {
        /* 0*/ decode(""),
        /* 1*/ decode(""),
        /* 2*/ decode(""),
        /* 3*/ decode(""),
        /* 4*/ decode(""),
        /* 5*/ decode(""),
        /* 6*/ decode(""),
        /* 7*/ decode(""),
        /* 8*/ decode(""),
        /* 9*/ decode(""),
        /*10*/ decode(""),
        /*11*/ decode(""),
        /*12*/ decode(""),
        /*13*/ decode("")
    };

    private static PixelFormat[] supportedPixelFormats = new PixelFormat[]
        {
            // all pixel formats
            PixelFormat.PIXEL_16BPP_GRAYSCALE,
            PixelFormat.PIXEL_16BPP_GRAYSCALE_ALPHA,
            PixelFormat.PIXEL_1BPP_INDEXED,
            PixelFormat.PIXEL_24BPP_BGR,
            PixelFormat.PIXEL_32BPP_BGR,
            PixelFormat.PIXEL_32BPP_BGRA,
            PixelFormat.PIXEL_32BPP_CMYK,
            PixelFormat.PIXEL_48BPP_BGR,
            PixelFormat.PIXEL_4BPP_INDEXED,
            PixelFormat.PIXEL_64BPP_BGRA,
            PixelFormat.PIXEL_8BPP_GRAYSCALE,
            PixelFormat.PIXEL_8BPP_INDEXED 
        };
    
    private Rectangle _sourceRect;
    private Dimension _destSize;
    // the destination size of the image being resampled
    private Dimension _finalSize;
    private ResampleMethod _method;
    private int _maxSize;
}
