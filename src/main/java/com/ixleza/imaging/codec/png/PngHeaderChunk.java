package com.ixleza.imaging.codec.png;

import com.ixleza.products.AtalaInternal;
import com.ixleza.products.imaging.ImagingProduct;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.stream.ImageInputStream;

/**
 * Class for handling the png header chunk IHDR it is used to hold the
 * header information for PNG images.
 */
@AtalaInternal
public class PngHeaderChunk {
    private int width;
    private int height;
    private int bitDepth;
    private ColorType colorType;
    private CompressionType compression;
    private FilterType filter;
    private InterlaceType interlace;

    private static final String[] messages = {
        decode(""),
        decode(""),
        decode("")
    };
    
    /**
     * Constructor sets all fields within the class.  For valid combinations,
     * see the PNG specification.
     * @param width the width of the image
     * @param height the height of the image
     * @param bitDepth the per component bit depth
     * @param colorType the color type of the image
     * @param compression the compression type
     * @param filter the filter type
     * @param interlace the interlace type
     */
    public PngHeaderChunk(final int width,
            final int height,
            final int bitDepth,
            final ColorType colorType,
            final CompressionType compression,
            final FilterType filter,
            final InterlaceType interlace) {
    	ImagingProduct.checkLicense();
        this.width = width;
        this.height = height;
        this.bitDepth = bitDepth;
        this.colorType = colorType;
        this.compression = compression;
        this.filter = filter;
        this.interlace = interlace;
    }
    
    /**
     * Constructor that initializes all values to default values and assigns
     * the bit depth, width, height and color type.
     * @param width the width of the image
     * @param height the height of the image
     * @param bitDepth the per pixel bit depth
     * @param colorType the color type of the whole image
     */
    public PngHeaderChunk(final int width,
            final int height,
            final int bitDepth,
            final ColorType colorType) {
        this(width,
                height,
                bitDepth,
                colorType,
                CompressionType.FLATE,
                FilterType.ADAPTIVE,
                InterlaceType.NONE);
    }
    
    /**
     * Constructor that initializes all the fields for the class from a
     * png chunk in a stream.
     * @param stream the stream to read from
     * @param chunk the png chunk
     * @throws IOException if there is an error reading from the stream
     */
    public PngHeaderChunk(final ImageInputStream stream, final PngChunk chunk)
        throws IOException {
    	ImagingProduct.checkLicense();
        if (chunk == null) {
            throw new IllegalArgumentException(
                    messages[0]);
        }
        // confirm that we're looking at the header chunk (1229472850 is IHDR)
        if (chunk.getType() != 1229472850) {
            throw new IllegalArgumentException(
                    messages[2]);
        }
        
        // confirm that we have the proper data size
        if (chunk.getDataSize() != 13) {
            throw new IllegalArgumentException(messages[1]);
        }
        // read and decode data here
        ByteBuffer buffer =
            ByteBuffer.wrap(chunk.readChunkData(stream))
                .order(ByteOrder.BIG_ENDIAN);
        this.width = buffer.getInt();
        this.height = buffer.getInt();
        this.bitDepth = buffer.get() & 0xff;
        this.colorType = ColorType.fromInt(buffer.get() & 0xff);
        this.compression = CompressionType.fromInt(buffer.get() & 0xff);
        this.filter = FilterType.fromInt(buffer.get() & 0xff);
        this.interlace = InterlaceType.fromInt(buffer.get() & 0xff);
        // drop the data to save memory.
        chunk.dropData();
    }
    
    /**
     * Converts the internal data into a proper PngChunk object. A new
     * object is allocated each time this member is called.
     * @return the chunk descriptor that represents the header
     */
    public final PngChunk toChunkDescriptor() {
        ByteBuffer buffer = ByteBuffer.allocate(13)
                .order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(this.width).putInt(this.height);
        buffer.put((byte)this.bitDepth);
        buffer.put((byte)this.colorType.getValue());
        buffer.put((byte)this.compression.getValue());
        buffer.put((byte)this.filter.getValue());
        buffer.put((byte)this.interlace.getValue());
        return new PngChunk(1229472850, buffer.array());      
    }
    
    /**
     * Gets the image width.
     * @return the image width
     */
    public final int getWidth() {
        return this.width;
    }
    
    /**
     * Gets the image height.
     * @return the image height
     */
    public final int getHeight() {
        return this.height;
    }
    
    /**
     * Gets the image bit depth.
     * @return the image bit depth
     */
    public final int getBitDepth() {
        return this.bitDepth;
    }
    
    /**
     * Gets the image color type.
     * @return the image color type
     */
    public final ColorType getColorType() {
        return this.colorType;
    }

    /**
     * Gets the compression type.
     * @return the compression type
     */
    public final CompressionType getCompression() {
        return this.compression;
    }
    
    /**
     * Gets the filter type.
     * @return the filter type
     */
    public final FilterType getFilter() {
        return this.filter;
    }
    
    /**
     * Gets the interlace type.
     * @return the interlace type
     */
    public final InterlaceType getInterlace() {
        return this.interlace;
    }

    // messages are stored XOR-masked and unmasked when the class loads
    private static String decode(final String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
            case 0:
                key = 15;
                break;
            case 1:
                key = 15;
                break;
            case 2:
                key = 110;
                break;
            case 3:
                key = 26;
                break;
            default:
                key = 103;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
