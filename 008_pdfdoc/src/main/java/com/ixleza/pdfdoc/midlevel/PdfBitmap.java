package com.ixleza.pdfdoc.midlevel;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.products.AtalaInternal;

import javax.imageio.stream.ImageInputStream;

/** An image stream: encoded data with its size, components and colour space, or an image to encode. */
@AtalaInternal
public class PdfBitmap extends PdfStream {
  private AtalaImage image;
  private int width;
  private int height;
  private int components;
  private BaseColorSpace colorSpace;
  private final BitmapCompressionType compression;
  private double jpeg2000CompressionFactor;
  private int jpegQuality;

  public PdfBitmap(ImageInputStream data, long offset, long length, int width, int height, int components,
      BaseColorSpace colorSpace, BitmapCompressionType compression) {
    super(data, offset, (int) length);
    this.width = width;
    this.height = height;
    this.components = components;
    this.colorSpace = colorSpace;
    this.compression = compression;
  }

  public PdfBitmap(AtalaImage image, BitmapCompressionType compression) {
    this.image = image;
    this.width = image.getWidth();
    this.height = image.getHeight();
    this.compression = compression;
  }

  public final AtalaImage getImage() {
    return image;
  }

  @PdfProperty(flags = 4)
  public final int getWidth() {
    return width;
  }

  @PdfProperty(flags = 4)
  public final int getHeight() {
    return height;
  }

  public final int getComponents() {
    return components;
  }

  public final BaseColorSpace getColorSpace() {
    return colorSpace;
  }

  public final BitmapCompressionType getCompression() {
    return compression;
  }

  public final double getJpeg2000CompressionFactor() {
    return jpeg2000CompressionFactor;
  }

  public final void setJpeg2000CompressionFactor(double value) {
    jpeg2000CompressionFactor = value;
  }

  public final int getJpegQuality() {
    return jpegQuality;
  }

  public final void setJpegQuality(int value) {
    jpegQuality = value;
  }
}
