package com.ixleza.imaging.codec.pdf;

import com.ixleza.imaging.codec.CodecCompression;

/**
 * Represents compression options when encoding a PDF file.
 */
public class PdfCodecCompression extends CodecCompression {

    private PdfCompressionType compression;
    private int jpegQuality;
    private double jpeg2000CompressionFactor;
    
    /**
     * Constructs a PdfCodecCompression with the specified compression type
     * @param compression - The PdfCompressionType to use
     */
    public PdfCodecCompression(PdfCompressionType compression) {
        setCompression(compression);
        setJpegQuality(80);
    }

    /**
     * Constructs a PdfCodecCompression object with the specified Compression type and JpegQuality
     * @param compression - The PdfCompressionType to use
     * @param jpegQuality - The Jpeg Quality
     */
    public PdfCodecCompression(PdfCompressionType compression, int jpegQuality) {

        this(compression);
        validateJpegQuality(strings[0], jpegQuality);
        this.jpegQuality = jpegQuality;
    }

    /**
     * Constructs a PdfCodecCompression object with the specified Compression type and JPEG2000 compression factor
     * @param compression - The PdfCompressionType to use
     * @param jpeg2000CompressionFactor - The JPEG2000 compression factor
     */
    public PdfCodecCompression(PdfCompressionType compression, double jpeg2000CompressionFactor) {

        this(compression);
        this.jpeg2000CompressionFactor = jpeg2000CompressionFactor;
    }

    /**
     * Perform a bounds check to ensure that the specified value, which represents a
     * JPEG quality, is within bounds.
     */
    private void validateJpegQuality(String name, int value) {
        if (value <= 0)
          throw new IllegalArgumentException(name + strings[1]);
        if (value > 100)
          throw new IllegalArgumentException(name + strings[2]);
    }
    
    /**
     * Gets the compression algorithm that will be used when encoding a PDF
     * @return Returns the PdfCompressionType to use
     */
    public final PdfCompressionType getCompression() {
        return compression;
    }
    /**
     * Sets the PdfCompressionType used to compress a PDF file
     * @param compression - The PdfCompressionType used
     */
    public final void setCompression(PdfCompressionType compression) {
        this.compression = compression;
}

    /**
     * Gets the Jpeg Quality
     * @return An integer value representing the Jpeg Quality
     */
    public final int getJpegQuality() { return jpegQuality; }
    /**
     * Sets the Jpeg Quality
     * @param jpegQuality - An integer value representing the Jpeg Quality
     */
    public final void setJpegQuality(int jpegQuality) {
        validateJpegQuality(strings[3], jpegQuality);
        this.jpegQuality = jpegQuality;
    }

    /**
     * Gets the Jpeg2000 compression factor used when encoding
     * @return The Jpeg2000 compression factor used when encoding 
     */
    public final double getJpeg2000CompressionFactor() {
        return jpeg2000CompressionFactor;
    }

    /**
     * Sets the Jpeg2000 compression factor used when encoding
     * @param jpeg2000CompressionFactor - The compression factor
     */
    public final void setJpeg2000CompressionFactor(double jpeg2000CompressionFactor) {
        this.jpeg2000CompressionFactor = jpeg2000CompressionFactor;
    }

    private static final String[] strings;

    static {
        // Each entry is decoded by XOR-ing its characters with a repeating five-value key.
        String[] encoded = { "", "", "", "" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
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
                    key = 99;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
