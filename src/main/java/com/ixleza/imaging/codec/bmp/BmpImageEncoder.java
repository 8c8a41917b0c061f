package com.ixleza.imaging.codec.bmp;

import com.ixleza.imaging.Dpi;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.PixelFormatUtilities;
import com.ixleza.imaging.codec.ScanlineListener;
import com.ixleza.imaging.codec.ScanlineEvent;
import com.ixleza.imaging.colormanagement.ColorProfile;
import com.ixleza.products.AtalaInternal;
import com.ixleza.products.imaging.ImagingProduct;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;
import javax.swing.event.EventListenerList;

@AtalaInternal
public class BmpImageEncoder {

    private BmpHeader header;
    private EventListenerList listeners = new EventListenerList();
    
    public BmpImageEncoder(
            BmpHeader header, ColorProfile profile,
            PixelFormat preferredFormat, Dpi reqDpi,
            int width, int height, double gain) {
        ImagingProduct.checkLicense();
        this.header = header;
    }
    
    // the extra argument is ignored
    public BmpImageEncoder(
            BmpHeader header, ColorProfile profile,
            PixelFormat preferredFormat, Dpi reqDpi,
            int width, int height, double gain, int reserved) {
        this(header, profile, preferredFormat, reqDpi, width, height, gain);
    }
    
    public final BmpHeader getHeader() {
        return this.header;
    }
    
    /**
     * Write an image (specified by the passed-initialized variables to this
     * process) to the passed-in ImageOutputStream.
     * @param stream - stream to write the BMP image to.
     * @throws IOException thrown for any type of IO problem.
     */
    public final void encodeImage(ImageOutputStream stream) throws IOException {
        writeHeader(stream);
        writeImageData(stream);
        flushStream(stream);
    }
    
    private final void writeHeader(ImageOutputStream stream) throws IOException {
        header.toStream(stream);
    }
    
    private final void writeImageData(ImageOutputStream stream) throws IOException {
        try {
            // uncompressed
            if (header.getCompressionCode() == 0) {
                writeUncompressed(stream);
                return;
            }
            // compressed output is not supported
            else {
                writeCompressed(stream);
                return;
            }
        }
        catch (IOException ioex) {
            throw ioex;
        }
    }
    
    private final void writeUncompressed(ImageOutputStream stream) throws IOException {
        byte[] rowData = new byte[scanlineStride()];

        // use a MemoryCacheImageOutputStream so that the output stream can be ordered the
        // way that we want it
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        MemoryCacheImageOutputStream memStream = new MemoryCacheImageOutputStream(baos);
        
        try {
            // non RLE compressed
            for (int row = header.getHeight() - 1; row >= 0; row--) {

                // use the image reader scanlineListener
                ScanlineEvent e = new ScanlineEvent(this, row, rowData);
                fireReadScanline(e);
                
                // write this scanline out
                writeScanline(rowData, memStream);
            }
        }
        catch (IOException ioex) {
            throw ioex;
        }
        // dump the mem stream to the actual output stream
        memStream.flush();
        stream.write(baos.toByteArray());
    }
    
    private final void writeScanline(byte[] rowData, ImageOutputStream stream) throws IOException {
        stream.write(rowData, 0, rowData.length);
    }
    
    private final void writeCompressed(ImageOutputStream stream) {
        throw new UnsupportedOperationException(unsupportedMessage);
    }
    
    private final void flushStream(ImageOutputStream stream) throws IOException {
        stream.flush();
    }
    
    private final int scanlineStride() {
        return PixelFormatUtilities.rowStride(header.getBitDepth(), header.getWidth());
    }
    
    /**
     * Calls all the registered listeners with the passed-in ScanlineEvent.
     * @param e the event to pass to each listener
     */
    protected void fireReadScanline(ScanlineEvent e) {
        // the listener array is done as pairs, type or interface class and the
        // actual listener class
        Object[] listeners = this.listeners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ScanlineListener.class)
                ((ScanlineListener)listeners[i+1]).scanlineEventOccurred(e);
        }
    }
    
    /**
     * Add a listener so that the scanline that will be encoded can be get out
     * of the encoder at any time. The listeners only fire when writing an uncompressed
     * image.
     * @param listener the listener to be called on every scanline.
     */
    public final void addReadScanlineListener(ScanlineListener listener) {
        listeners.add(ScanlineListener.class, listener);
    }
    
    /**
     * Remove a listener.
     * @param listener the listener to remove
     */
    public final void removeReadScanlineListener(ScanlineListener listener) {
        listeners.remove(ScanlineListener.class, listener);
    }
    
    private static final String unsupportedMessage;
    static {
    	char[] buffer = "".toCharArray();
    	char[] key2 = new char[] { '!', 'j', 14, 'B', 36 };
    	for (int i = 0, len = buffer.length; i < len; ++i)
    		buffer[i] ^= key2[i % 5];
    	unsupportedMessage = new String(buffer).intern();
    	buffer = null;
    }
}
