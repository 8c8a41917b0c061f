/*
 * Gives access to the stored streams of an already compressed image and its optional mask. The
 * caller must supply at least one of the two streams, and hasImage and hasMask report which ones
 * exist. A caller opens a stream, works through the returned ImageOutputStream, then hands it back
 * to the matching close method. That method closes the output stream only when the stored stream
 * allows it, and releases the stored stream in either case. Disposing the provider disposes both
 * stored streams once; later calls do nothing.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.images;

import com.ixleza.shared.Disposable;

import java.io.IOException;

import javax.imageio.stream.ImageOutputStream;

public class PdfCompressedImageStreamProvider implements Disposable {
    private StoredStream imageStream;
    private StoredStream maskStream;
    /**
     * Only recorded and reported by isSoftMask; nothing in this class treats the mask differently
     * because of it.
     */
    private boolean softMask;
    /**
     * Guards dispose so the stored streams are disposed at most once.
     */
    private boolean disposed;
    private static final String nullStreamMessage;
    static {
        // Decodes the message constant with a repeating five-value XOR key.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int count = length;
        char[] buffer = chars;
        boolean decodePending;
        if (length <= 1) {
            decodePending = true;
        } else {
            decodePending = false;
        }
        String decoded;
        while (true) {
            if (decodePending && index < count) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char current = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 10;
                            break;
                        case 1:
                            key = 125;
                            break;
                        case 2:
                            key = 53;
                            break;
                        case 3:
                            key = 17;
                            break;
                        default:
                            key = 49;
                            break;
                    }
                    target[position] = (char) (current ^ key);
                    index++;
                    if (count != 0) {
                        break;
                    }
                    target = buffer;
                    position = count;
                }
                decodePending = false;
                continue;
            }
            if (count <= index) {
                decoded = new String(buffer).intern();
                break;
            }
            decodePending = true;
        }
        nullStreamMessage = decoded;
    }
    public PdfCompressedImageStreamProvider(StoredStream imageStream, StoredStream maskStream) {
        // A provider built this way reports its mask as not soft.
        this(imageStream, maskStream, false);
    }
    public PdfCompressedImageStreamProvider(StoredStream imageStream, StoredStream maskStream, boolean softMask) {
        this.disposed = false;
        // Either stream alone is accepted; construction fails only when both are null.
        if (imageStream == null && maskStream == null) 
            throw new IllegalArgumentException(nullStreamMessage);
        this.imageStream = imageStream;
        this.maskStream = maskStream;
        this.softMask = softMask;
    }
    @Override public void dispose() {
        this.dispose(true);
    }
    /**
     * With disposing false only the unmanaged step runs and the stored streams are left alone; in
     * both cases the provider counts as disposed afterward.
     */
    protected void dispose(boolean disposing) {
        if (this.disposed) 
            return;
        if (disposing) {
            this.disposeManagedResources();
        }
        this.disposeUnmanagedResources();
        this.disposed = true;
    }
    protected void disposeManagedResources() {
        if (this.imageStream != null) {
            this.imageStream.dispose();
        }
        if (this.maskStream != null) {
            this.maskStream.dispose();
        }
    }
    /**
     * Releases nothing here; subclasses may override it.
     */
    protected void disposeUnmanagedResources() { }
    private ImageOutputStream openStream(StoredStream s) throws IOException {
        return s.acquire();
    }
    private void releaseStream(ImageOutputStream outStream, StoredStream s) throws IOException {
        // The stored stream decides whether the acquired stream may be closed; release runs either
        // way, so an open followed by its close leaves acquire and release paired.
        if (s.canCloseStream()) {
            outStream.close();
        }
        s.release();
    }
    public boolean hasImage() {
        return this.imageStream != null;
    }
    public boolean hasMask() {
        return this.maskStream != null;
    }
    public boolean isSoftMask() {
        return this.softMask;
    }
    /**
     * The image stream must exist; when hasImage is false this call fails with a
     * NullPointerException.
     */
    public ImageOutputStream openImageStream() throws IOException {
        return this.openStream(this.imageStream);
    }
    /**
     * Pass the stream obtained from openImageStream, because the release goes to the image store.
     */
    public void closeImageStream(ImageOutputStream outStream) throws IOException {
        this.releaseStream(outStream, this.imageStream);
    }
    /**
     * As with the image stream, check hasMask first, because a missing mask stream fails here.
     */
    public ImageOutputStream openMaskStream() throws IOException {
        return this.openStream(this.maskStream);
    }
    public void closeMaskStream(ImageOutputStream outStream) throws IOException {
        this.releaseStream(outStream, this.maskStream);
    }
}
