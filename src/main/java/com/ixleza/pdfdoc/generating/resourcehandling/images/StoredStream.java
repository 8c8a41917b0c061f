/*
 * Keeps one memory stream; every acquire rewinds it and returns the same object, so each user in
 * turn starts at byte 0.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.images;

import com.ixleza.io.MemoryImageOutputStream;
import com.ixleza.shared.Disposable;

import java.io.IOException;

import javax.imageio.stream.ImageOutputStream;

/** Bytes kept in memory for a stream object (image data, a mask, page content), handed out one user at a time. */
public class StoredStream implements Disposable {
    private MemoryImageOutputStream stream = new MemoryImageOutputStream();

    /** The stream, positioned at its start. */
    public ImageOutputStream acquire() throws IOException {
        // Rewinding here lets a later user see the data from the start; two users at once would
        // share one position.
        stream.seek(0);
        return stream;
    }

    /**
     * A memory stream holds nothing that has to be given back.
     */
    public void release() {
    }

    /** Whether a user may close the stream it acquired; a memory stream stays open for the next user. */
    public boolean canCloseStream() {
        return false;
    }

    @Override
    public void dispose() {
        stream = null;
    }
}
