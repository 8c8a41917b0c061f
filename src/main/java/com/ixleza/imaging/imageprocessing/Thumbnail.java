package com.ixleza.imaging.imageprocessing;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.imageprocessing.document.ResampleDocumentCommand;
import com.ixleza.products.imaging.ImagingProduct;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;

import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;

/**
 * Utility class for creating thumbnails from source images cheaply and easily.
 * The thumbnail size is given in pixels and acts as a size that the image must
 * fit into (although the aspect ratio is always maintained).
 */
public class Thumbnail {
	private Dimension size = new Dimension(100, 100);
	private boolean throwOnZeroDimensions;
	private boolean allowEnlarge;
	private static final String[] decodedStrings;

	static {
		String[] tmp = new String[7];
		tmp[0] = decode("");
		tmp[1] = decode("");
		tmp[2] = decode("");
		tmp[3] = decode("");
		tmp[4] = decode("");
		tmp[5] = decode("");
		tmp[6] = decode("");
		decodedStrings = tmp;
	}

	/**
	 * Reverses the XOR encoding applied to the string literals.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 87;
				break;
			case 1:
				key = 29;
				break;
			case 2:
				key = 17;
				break;
			case 3:
				key = 116;
				break;
			default:
				key = 67;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Create a <b>Thumbnail</b> instance.
	 */
	public Thumbnail() {

		ImagingProduct.checkLicense();

		setAllowEnlarge(false);
	}

	/**
	 * Create a <b>Thumbnail</b> with a specified size.
	 * 
	 * @param bounds
	 *            a <b>Dimension</b> representing the size of the resulting
	 *            image
	 */
	public Thumbnail(Dimension bounds) {
		this();
		setSize(bounds);
	}

	/**
	 * Get the size target of the Thumbnail. By default, the size is 100, 100
	 * and never enlarges.
	 * 
	 * @return a <b>Dimension</b> represeting the target thumbnail size.
	 */
	public final Dimension getSize() {

		return size;
	}

	/**
	 * Sets the size target for the Thumbnail.
	 * 
	 * @param value
	 *            a <b>Dimension</b> with the target thumbnail size
	 * @exception IllegalArgumentException
	 *                The size cannot be <b>null</b>.
	 */
	public final void setSize(Dimension value) {

		if (value == null)
			throw new IllegalArgumentException(decodedStrings[6]);

		size = (Dimension) value.clone();
	}

	/**
	 * Gets a flag signaling that the create method should throw an exception if
	 * the resulting image end up with a zero-sized dimension. Default is
	 * <b>false</b>.
	 * 
	 * @return <b>true</b> if zero-sized dimensions aren't allowed.
	 */
	public final boolean getThrowOnZeroDimensions() {

		return throwOnZeroDimensions;
	}

	/**
	 * Sets the flag signaling that the create method should throw an exception
	 * if the resulting image end up with a zero-sized dimension. Default is
	 * <b>false</b>.
	 * 
	 * @param value
	 *            <b>true</b> to signal that zero-sized dimensions aren't
	 *            allowed.
	 */
	public final void setThrowOnZeroDimensions(boolean value) {

		throwOnZeroDimensions = value;
	}

	/**
	 * Gets a value signaling that the Thumbnail should resample larger than
	 * 100% if the source image is smaller than the target. Default is
	 * <b>false</b>.
	 * 
	 * @return <b>true</b> if the image is allowed to be enlarged.
	 */
	public final boolean getAllowEnlarge() {

		return allowEnlarge;
	}

	/**
	 * Sets a value signaling that the Thumbnail should resample larger than
	 * 100% if the source image is smaller than the target. Default is
	 * <b>false</b>.
	 * 
	 * @param value
	 *            <b>true</b> if the image is allowed to be enlarged.
	 */
	public final void setAllowEnlarge(boolean value) {

		allowEnlarge = value;
	}

	/**
	 * Creates an <b>AtalaImage</b> thumbnail given the source provided. If the
	 * source is larger than the target size, or the allow enlarge flag is set,
	 * a thumbnail is created and returned. If the source already fits, the
	 * original image is returned. A 1bpp source that is reduced is resampled
	 * with a document resample, and an 8bpp indexed source is resampled to RGB.
	 * 
	 * @param image
	 *            the source <b>AtalaImage</b> to make a thumbnail image from
	 * @return an <b>AtalaImage</b> with the created thumbnail
	 */
	public AtalaImage create(AtalaImage image) {

		if (image == null)
			throw new IllegalArgumentException(decodedStrings[4]);

		// compute the aspect ratio for adjusting the height
		float aspect = 1.0f;

		// if the image has horizontal resolution
		if (image.getResolution().getX() != 0.0

		// and doesn't have 0 resolution in y
		&& image.getResolution().getY() != 0.0

		// and the resolutions mismatch
		&& image.getResolution().getX() != image.getResolution().getY()) {
			// compute the aspect ratio
			aspect = (float) image.getResolution().getX()
					/ (float) image.getResolution().getY();
		}

		// adjust the image to resolution so we have a normalized space
		// to adjust

		Dimension resSize = new Dimension(image.getWidth(), (int) (image
				.getHeight() * aspect));

		// compute the scale factor
		double scale = computeScaleFactor(size, resSize);

		// resample only if the image has to shrink
		if (scale < 1.0

		// or enlarging is allowed
		|| getAllowEnlarge()) {
			// create a dimensions for the scaled image
			// and fix for the rounding errors
			Dimension finalSize = new Dimension((int) (image.getWidth() * scale),
					(int) (resSize.getHeight() * scale));

			if (finalSize.getWidth() <= 0) {
				if (getThrowOnZeroDimensions())
					throw new IllegalArgumentException(decodedStrings[5]);
	
				// else set the size to at least 1 pixel
				finalSize.setSize(1, finalSize.getHeight());
			}
	
			if (finalSize.getHeight() <= 0) {
				if (getThrowOnZeroDimensions())
					throw new IllegalArgumentException(decodedStrings[3]);
	
				// else set the size to at least 1 pixel
				finalSize.setSize(finalSize.getWidth(), 1);
			}
			
			AtalaImage resampledImage = image;
	
			ImageCommand command = new ResampleCommand(finalSize,
					ResampleMethod.DEFAULT);
			
			switch (image.getPixelFormat()) {
			case PIXEL_1BPP_INDEXED:
				if (scale < 1.0) {
					if (canResampleDocument()) {
						command = new ResampleDocumentCommand(new Rectangle(0, 0, image
								.getWidth(), image.getHeight()), finalSize,
								ResampleMethod.DEFAULT);
						break;
					}
					
					resampledImage = image.getChangedPixelFormat(PixelFormat.PIXEL_8BPP_GRAYSCALE);
					command = new ResampleCommand(finalSize,
							ResampleMethod.DEFAULT);
				}
				break;
				
			case PIXEL_8BPP_INDEXED:
				command = new ResampleColormappedToRgbCommand(finalSize,
						ResampleMethod.DEFAULT);
				break;

			default:
				break;
			}
			
		    AtalaImage thumb = command.apply(resampledImage).getImage();
		    
		    if (resampledImage != image) {
		    	resampledImage.dispose();
		    }
			return thumb;			
		}
		// the image doesn't need resampling and allow enlarge is false
		return image;
	}

	/**
	 * This method creates an <b>AtalaImage</b> instance with the given image
	 * path, then calls the create method using it. The image is read and
	 * returned, but no scaled version is retained.
	 * 
	 * @param imagePath
	 *            a <b>String</b> with the fully qualified path to the source
	 *            image
	 * @param frameIndex
	 *            the frame index if the source is multi-page, or 0 for a
	 *            single-page image
	 * @return an <b>AtalaImage</b> with the thumbnail result
	 * @exception IOException
	 *                the file was not found, or the image could not be read
	 */
	public AtalaImage create(String imagePath, int frameIndex) throws IOException {

		if (imagePath == null || imagePath.length() == 0)
			throw new IllegalArgumentException(decodedStrings[0]);

		File f = new File(imagePath);

		if (!f.exists()) {
			throw new IOException(decodedStrings[1] + imagePath + decodedStrings[2]);
		}

		FileImageInputStream stream = new FileImageInputStream(f);

		try {
			return create(stream, frameIndex);
		} finally {
			stream.close();
		}
	}

	/**
	 * This method creates an <b>AtalaImage</b> instance with the given image
	 * stream, then calls the create method using it. The contents of
	 * streamSource are read and returned, but no scaled version is retained.
	 * This method can be used to create thumbnails from embedded images within
	 * a document.
	 * 
	 * @param streamSource
	 *            An <b>ImageInputStream</b> containing the source of this
	 *            image.
	 * @param frameIndex
	 *            The frame index if the source is multi-page, or 0 for a
	 *            single-page image.
	 * @return An <b>AtalaImage</b> with the thumbnail result.
	 * @throws IOException
	 *             if the image cannot be read
	 */
	public AtalaImage create(ImageInputStream streamSource, int frameIndex)
			throws IOException {
		AtalaImage image = new AtalaImage(streamSource, frameIndex, null);
		AtalaImage thumb = null;

		// the decoded image is disposed, also on errors, unless it is
		// itself returned as the thumbnail
		try {
			thumb = create(image);
			return thumb;
		} finally {
			if (thumb != image) {
				image.dispose();
			}
		}
	}

	/**
	 * Returns a value indicating whether the 1bpp Thumbnail can be resampled
	 * with a Document resample.
	 */
	private boolean canResampleDocument() {
		return true;
	}

	/**
	 * This method computes a percentage scale to keep the aspect ratio
	 * correct while fitting the source onto the target, using the
	 * lowest scale of all the axes.
	 * 
	 * @param target
	 *            the target dimensions
	 * @param source
	 *            the source dimensions
	 * @return the scale factor to apply to the source image
	 */
	private double computeScaleFactor(Dimension target, Dimension source) {
		double hScale = source.getWidth() / target.getWidth();
		double vScale = source.getHeight() / target.getHeight();

		// if the horizontal scale is larger than the vertical
		if (hScale > vScale)
			return target.getWidth() / source.getWidth();

		// otherwise, scale so that the vertical size
		// fits exactly with room to spare horizontally
		return target.getHeight() / source.getHeight();
	}
}
