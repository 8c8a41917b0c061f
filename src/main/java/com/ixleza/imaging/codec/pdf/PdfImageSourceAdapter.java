package com.ixleza.imaging.codec.pdf;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.imagesources.ImageSource;
import com.ixleza.products.AtalaInternal;

/**
 * An Adapting class which will convert an imageSource to a {@link PdfImageSource}
 */
@AtalaInternal
class PdfImageSourceAdapter extends PdfImageSource
{
    private ImageSource imageSource;
    private AtalaImage currentImage;
    private PdfImage pdfImage;
    
    /**
     * Constructs a new PdfImageSourceAdapter from an ImageSource 
     * @param imageSource - A source of images
     */
    public PdfImageSourceAdapter(ImageSource imageSource)
    {
        super();
        this.imageSource = imageSource;
        this.currentImage = null;
    }
    
    /**
     * Indicates whether or not there are more images to encode.
     * @return true if there are more images to encode, otherwise false.
     */
    @Override
	public boolean hasMoreImages()
    {
        return imageSource.hasMoreImages();
    }

    /**
     * Acquires an image from an ImageSource
     * @return An AtalaImage from an ImageSource
     */
    @Override
	public AtalaImage acquireNext()
    {
        currentImage = imageSource.acquireNext();
        pdfImage = null;
        return currentImage;
    }

    /**
     * Releases the specified image
     * @param image - The image to release
     */
    @Override
	public void release(AtalaImage image)
    {
        imageSource.release(image);
        currentImage = null;
        pdfImage = null;
    }

    /**
     * Gets the current image as a PDF Image
     * @return The current image
     */
    @Override
	public PdfImage getPdfImage()
    {
        if (currentImage == null)
            throw new NullPointerException(strings);
        if (pdfImage == null)
            pdfImage = new PdfImage(currentImage, PdfCompressionType.AUTO.toCompression(currentImage.getPixelFormat()));
        return pdfImage;
    }

    /**
     * Gets the Total Number of images from an ImageSource
     * @return An integer containing the total count, otherwise -1
     */
    @Override
	public int getCount()
    {
        if (imageSource.getTotalImagesKnown())
            return imageSource.getTotalImages();
        else
            return -1;
    }

    /**
     * Gets the PDF version tag
     * @param encoder - The PDF encoder used
     * @return the PDF version tag
     */
    @Override
	public double getPdfVersion(PdfEncoder encoder)
    {
        return 1.4;
    }

    /**
     * Gets the PDF version of the current image
     * @param encoder - The PDF encoder used
     * @return The current PDF version
     */
    @Override
	public double getCurrentImagePdfVersion(PdfEncoder encoder)
    {
        if (encoder.isCompressionCompliant(currentImage, pdfImage.getCompression()))
        {
            return 1.4;
        }
        else
        {
            return 1.5;
        }
    }

    private static final String strings = decode(
            "" //$NON-NLS-1$
        );

    // Decodes a string by XOR-ing its characters with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
	
}
