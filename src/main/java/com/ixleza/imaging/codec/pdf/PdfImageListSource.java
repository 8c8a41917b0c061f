package com.ixleza.imaging.codec.pdf;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.pdfdoc.PdfDocumentType;
import com.ixleza.products.AtalaInternal;

import java.util.List;

/**
 * A {@link PdfImageSource} which enumerates the images of a list of {@link PdfImage} objects in order.
 */
@AtalaInternal
class PdfImageListSource extends PdfImageSource
{
    private List<PdfImage> images;
    private int position;
    
    /**
     * Constructs a new PdfImageListSource from a list of images.
     * @param images List of images which will be enumerated in order when creating the PDF document.
     */
    public PdfImageListSource(List<PdfImage> images)
    {
        super();
        this.images = images;
        this.position = 0;
    }

    /// <summary>
    /// Indicates whether or not there are more images to encode.
    /// </summary>
    /// <returns>True if there are more images, otherwise false.</returns>
    @Override
	public boolean hasMoreImages()
    {
        return position < images.size();
    }

    /**
     * Retrieves the next AtalaImage
     * @return The next image
     */
    @Override
	public AtalaImage acquireNext()
    {
        return images.get(position++).getImage();
    }

    /**
     * Releases the specified image. Does nothing in this implementation.
     * @param image The image to release.
     */
    @Override
	public void release(AtalaImage image)
    {
        // Nothing to do here.
    }

    /**
     * Gets the PDF Image
     * @return The PDF Image
     */
    @Override
	public PdfImage getPdfImage()
    {
        // This should only be called on the last image, after acquireNext has been called.
        // If it isn't, something is wrong.
        if (position <= 0 || position > images.size())
        	throw new IndexOutOfBoundsException(strings);
        return images.get(position - 1);
    }

    /**
     * Gets the total number of images.
     * @return This always returns the size of the image list.
     */
    @Override
	public int getCount()
    {
        return images.size();
    }

    /**
     * Gets the PDF version tag.
     * @param encoder The {@link PdfEncoder} being used to encode the document. This provides the necessary context for computing the PDF version.
     * @return The PDF version tag to use.
     */
    @Override
	public double getPdfVersion(PdfEncoder encoder)
    {
        if (encoder.areImagesCompressionCompliant(images) || encoder.getDocumentType() == PdfDocumentType.PDF_A_1B)
            return 1.4;
        else
            return 1.5;
    }

    /**
     * Gets the PDF version tag for the current (last-acquired) image.
     * @param encoder The {@link PdfEncoder} being used to encode the document. This provides the necessary context for computing the PDF version.
     * @return The PDF version tag to use for the current image. This is based on the results of isCompressionCompliant for the image.
     */
    @Override
	public double getCurrentImagePdfVersion(PdfEncoder encoder)
    {
        PdfImage image = getPdfImage();
        if (encoder.isCompressionCompliant(image.getImage(), image.getCompression()))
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
                    key = 101;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
