/*
 * Decodes 4-bit run-length encoded bitmap data one scanline per call. It reads byte pairs from the
 * stream and handles each pair as either an encoded run or an escape code (end of line, end of
 * image, delta or literal run). Pixels are first expanded into rowPixels, one 4-bit value per
 * entry, and unpackRow then packs them two per byte into the caller's scanline. currentRow, runEnd
 * and pendingX carry state between calls, so one instance must be called in row order, and a
 * vertical delta makes the following calls return without reading.
 */
package com.ixleza.imaging.codec.bmp;

import com.ixleza.imaging.codec.CodecException;

import java.io.EOFException;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

class Rle4Decoder {
    private int width;
    private int height;
    private ImageInputStream stream;
    private int currentRow = 0;
    private byte[] buffer = new byte[256];
    private byte[] rowPixels;
    /**
     * Row index up to which calls only advance currentRow, set by a vertical delta; pendingX is
     * the column the next decoded row starts at.
     */
    private int runEnd = 0;
    private int pendingX = 0;
    
    public Rle4Decoder(ImageInputStream stream, int width, int height) {
        if (stream == null) {
        	throw new IllegalArgumentException(errorMessages[0]);
        }
    	this.stream = stream;
        this.width = width;
        this.height = height;
        // Holds one entry per pixel, with room for 2 * width entries, the same bound the run
        // checks use.
        this.rowPixels = new byte[this.width * 2];
    }

    public void decodeNextScanline(byte[] scanlineData) throws IOException {
    	try {
	        // Rows skipped by a delta are not rewritten, so scanlineData keeps whatever the caller
	        // left in it. With currentRow 4 and a delta of (3, 2), runEnd becomes 6 and currentRow
	        // 5; the next call only moves to 6, and the call after that decodes from x = 3.
	        if (currentRow < runEnd) {
	            currentRow++;
	            // we've already emitted a pixel data run for this row so we don't
	            // need to actually refill the scanline
	            return;
	        }
	        // Once end of image sets currentRow to height, every later call returns here without
	        // reading the stream.
	        if (currentRow >= height)
	        	// at the end of the image, just return
	        	return;
	        // otherwise, fill the scanline by processing items from the stream
	        int x = pendingX;
	        pendingX = 0;
	        // The loop runs while x is at most 2 * width, so a full row still reads one more pair,
	        // normally the end-of-line escape.
	        while (x <= 2 * width) {
	            // counts and escape codes are unsigned bytes
	            int count = stream.readUnsignedByte();
	            int code = stream.readUnsignedByte();
	            if (count == 0) {
	                switch (code) {
	                    case 0:
	                        // end of line
	                        currentRow++;
	                        unpackRow(scanlineData, x);
	                        return;
	                    case 1:
	                        // end of image
	                        currentRow = height; // TODO: use a flag instead
	                        unpackRow(scanlineData, x); 
	                        return;
	                    case 2:
	                        // delta 
	                        int deltaX = stream.readUnsignedByte();
	                        int deltaY = stream.readUnsignedByte();
	                        if (deltaY > 0) {
	                        	runEnd = currentRow + deltaY;
	                        	pendingX = deltaX;
	                            currentRow++;
	                            unpackRow(scanlineData, x);
	                            return;
	                        }
	                        else {
	                            x += deltaX;
	                        }
	                        break;
	                    default:
	                        // literal run
	                        int runLength = code >> 1;
	                        // code is a pixel count and each byte holds two pixels, so the byte
	                        // count is rounded up: 5 pixels need 3 bytes.
	                        runLength += (code & 0x01); // round up for odd lengths
	                        int bytesRead = stream.read(buffer, 0, runLength);
	                        if (bytesRead != runLength) {
	                            throw new CodecException(errorMessages[1]);
	                        }
	                        // Literal data is padded to an even byte count, so an odd count is
	                        // followed by one pad byte that must be skipped to stay aligned with
	                        // the next pair.
	                        if ((bytesRead & 0x01) != 0) {
	                            // eat the pad byte
	                            stream.readByte();
	                        }
	                        if (code + x > 2 * width) {
	                            throw new CodecException(errorMessages[3]);
	                        }
	                        // Even indexes take the high nibble and odd ones the low nibble, so
	                        // bytes 0x3A 0x5F with code 3 give pixels 3, 10, 5.
	                        for (int i = 0; i < code; ++i) {
	                            // split each byte into its two 4-bit pixels
	                            if ((i & 0x01) == 0) {
	                                rowPixels[x + i] = (byte)((buffer[i >> 1] >> 4) & 0x0f);
	                            }
	                            else {
	                                rowPixels[x + i] = (byte)(buffer[i >> 1] & 0x0f);
	                            }
	                        }
	                        x += code;
	                        break;
	                }
	            }
	            else {
	                // An encoded run repeats the two nibbles of code alternately, starting with
	                // the high one: count 5 and code 0x3A give 3, 10, 3, 10, 3.
	                if (count + x > 2 * width) {
	                    throw new CodecException(errorMessages[2]);
	                }
	                for (int i = 0; i < count; ++i) {
	                    if ((i & 0x01) == 0) {
	                        rowPixels[x + i] = (byte)((code >> 4) & 0x0f);
	                    }
	                    else {
	                        rowPixels[x + i] = (byte)(code & 0x0f);
	                    }
	                }
	                x += count;
	            }
	        }
	        // Reached only when x passes 2 * width, which a horizontal delta can cause, since both
	        // kinds of run are bounds-checked first.
	        unpackRow(scanlineData, x);
    	}
    	catch (EOFException eofx) {
    		// A stream that ends in the middle of a row is reported as a codec error instead of a
    		// bare end of file.
    		throw new CodecException(errorMessages[4]); 
    	}
    }
    
    private void unpackRow(byte[] scanlineData, int fill) {
        // Copies at most fill entries, no more than rowPixels holds and no more than two per
        // output byte; each pair x, x+1 becomes one byte with x in the high nibble, so 3 and 10
        // give 0x3A.
        int limit = Math.min(Math.min(fill, rowPixels.length), scanlineData.length * 2);
        for (int x = 0; x < limit; x += 2) {
            scanlineData[x >> 1] = (byte)((rowPixels[x] << 4) | rowPixels[x + 1]);
        }
    }

    /**
     * Messages picked by fixed index in the constructor and decode paths; the static block fills
     * each one by XORing its characters with key2, cycling through its five entries.
     */
    private static final String[] errorMessages;
    static {
    	String[] strings = new String[5];
    	char[] buffer;
    	char[] key2 = new char[] { '|', 'a', 52, 'J', 'R' };
    	int str_ndx = 0, chr_ndx;
    	strings[str_ndx++] = "";
    	strings[str_ndx++] = "";
    	strings[str_ndx++] = "";
    	strings[str_ndx++] = "";
    	strings[str_ndx] = "";
    	str_ndx = 0;
    	buffer = strings[str_ndx].toCharArray();
    	for (chr_ndx = 0; chr_ndx < buffer.length; ++chr_ndx)
    		buffer[chr_ndx] ^= key2[chr_ndx % 5];
    	strings[str_ndx++] = new String(buffer).intern();
    	buffer = strings[str_ndx].toCharArray();
    	for (chr_ndx = 0; chr_ndx < buffer.length; ++chr_ndx)
    		buffer[chr_ndx] ^= key2[chr_ndx % 5];
    	strings[str_ndx++] = new String(buffer).intern();
    	buffer = strings[str_ndx].toCharArray();
    	for (chr_ndx = 0; chr_ndx < buffer.length; ++chr_ndx)
    		buffer[chr_ndx] ^= key2[chr_ndx % 5];
    	strings[str_ndx++] = new String(buffer).intern();
    	buffer = strings[str_ndx].toCharArray();
    	for (chr_ndx = 0; chr_ndx < buffer.length; ++chr_ndx)
    		buffer[chr_ndx] ^= key2[chr_ndx % 5];
    	strings[str_ndx++] = new String(buffer).intern();
    	buffer = strings[str_ndx].toCharArray();
    	for (chr_ndx = 0; chr_ndx < buffer.length; ++chr_ndx)
    		buffer[chr_ndx] ^= key2[chr_ndx % 5];
    	strings[str_ndx] = new String(buffer).intern();
    	errorMessages = strings;
    }
    
}
