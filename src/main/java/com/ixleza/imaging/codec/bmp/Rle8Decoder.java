/*
 * Decodes 8-bit run-length encoded bitmap data one scanline per call, writing pixel bytes straight
 * into the caller's array as it reads byte pairs from the stream. A non-zero first byte repeats
 * the second byte that many times, and a zero first byte introduces an escape for end of line, end
 * of image, delta or a literal run. currentRow, runEnd and pendingX carry position between calls,
 * so each instance decodes one image in row order.
 */
package com.ixleza.imaging.codec.bmp;

import com.ixleza.imaging.codec.CodecException;

import java.io.EOFException;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

class Rle8Decoder {
    private int width;
    private int height;
    private ImageInputStream stream;
    private int currentRow = 0;
    private byte[] buffer = new byte[256];
    /**
     * Set by a vertical delta: calls made before currentRow reaches runEnd only advance the row,
     * and pendingX gives the starting column of the next decoded row.
     */
    private int runEnd = 0;
    private int pendingX = 0;
    
    public Rle8Decoder(ImageInputStream stream, int width, int height) {
        if (stream == null) {
        	throw new IllegalArgumentException(errorMessages[0]);
        }
        this.stream = stream;
        this.width = width;
        this.height = height;
    }

    public void decodeNextScanline(byte[] scanlineData) throws IOException {
    	try {
	        // Rows skipped by a delta leave scanlineData untouched. With currentRow 2 and a delta
	        // of (4, 3), runEnd is 5 and currentRow 3; the next two calls only advance the row,
	        // and the one after starts at x = 4.
	        if (currentRow < runEnd) {
	            currentRow++;
	            // we've already emitted a pixel data run for this row so we don't
	            // need to actually refill the scanline
	            return;
	        }
	        if (currentRow >= height)
	        	// at the end of the image, just return
	            return;
	        // otherwise, fill the scanline by processing items from the stream
	        int x = pendingX;
	        pendingX = 0;
	        // x may equal width and still read a pair, so a full row consumes its end-of-line
	        // escape within the same call.
	        while (x <= width) {
	            // counts and escape codes are unsigned bytes
	            int count = stream.readUnsignedByte();
	            int code = stream.readUnsignedByte();
	            if (count == 0) {
	                switch (code) {
	                    case 0:
	                        // end of line
	                        currentRow++;
	                        return;
	                    case 1:
	                        // end of image
	                        currentRow = height; // TODO: pick a flag and check instead...
	                        return; 
	                    case 2:
	                        // delta 
	                        int deltaX = stream.readUnsignedByte();
	                        int deltaY = stream.readUnsignedByte();
	                        if (deltaY > 0) {
	                            runEnd = currentRow + deltaY;
	                            pendingX = deltaX;
	                            currentRow++;
	                            return;
	                        }
	                        else {
	                            x += deltaX;
	                        }
	                        break;
	                    default:
	                        // literal run
	                        int bytesRead = stream.read(buffer, 0, code);
	                        if (bytesRead != code) {
	                            throw new CodecException(errorMessages[3]);
	                        }
	                        // Literal runs are padded to an even length, so an odd count is
	                        // followed by one skipped byte: code 3 consumes 4 bytes.
	                        if ((bytesRead & 0x01) != 0) {
	                            // eat the pad byte
	                            stream.readByte();
	                        }
	                        // Checked after reading, so the stream is already past the run and its
	                        // pad byte when the error is raised.
	                        if (bytesRead + x > width) {
	                            throw new CodecException(errorMessages[1]);
	                        }
	                        System.arraycopy(buffer, 0, scanlineData, x, bytesRead);
	                        x += bytesRead;
	                        break;
	                }
	            }
	            else {
	                // count 4 with code 0x07 writes four bytes of 0x07 starting at x, provided
	                // they end within width.
	                if (count + x > width) {
	                    throw new CodecException(errorMessages[2]);
	                }
	                for (int i = 0; i < count; ++i)
	                    scanlineData[x + i] = (byte) code;
	                x += count;
	            }
	        }
    	}
    	catch (EOFException eofx) {
    		// End of stream in the middle of a row becomes a codec error.
    		throw new CodecException(errorMessages[4]);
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
    	char[] key2 = new char[] { 'r', 'k', 'a', '(', 2 };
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
