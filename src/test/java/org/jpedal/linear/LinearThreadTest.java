/*
 * Runs LinearThread on a stream whose every read throws. Overridden hooks check that the thread
 * still tells the offset table that reading has finished, and never asks the decoder to open the
 * partly written file.
 */
package org.jpedal.linear;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.jpedal.DocumentDecoder;
import org.jpedal.io.ObjectOffsetTable;
import org.jpedal.objects.raw.RawImageParams;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LinearThreadTest {

    @TempDir
    Path dir;

    @Test
    void aFailedDownloadFinishesReadingAndLeavesThePartialFileUnopened() throws Exception {
        File file = dir.resolve("doc.pdf").toFile();
        InputStream input = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        };
        // A one-element array lets the anonymous subclass, called on the other thread, record the
        // call in a local that the test reads after join.
        boolean[] finished = {false};
        ObjectOffsetTable handler = new ObjectOffsetTable() {
            @Override
            public void setFinishedReading() {
                finished[0] = true;
            }
        };
        boolean[] opened = {false};
        DocumentDecoder decoder = new DocumentDecoder() {
            @Override
            public void openFile(String path) {
                opened[0] = true;
            }
        };
        // The channel is closed by try-with-resources only after join has returned, so the thread
        // never writes to a closed channel while it runs within the wait.
        try (FileChannel channel = FileChannel.open(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE)) {
            LinearThread thread = new LinearThread(input, channel, file, new RawImageParams(), "%PDF-1.4".getBytes(), handler, decoder);
            thread.start();
            // The ten-second limit keeps a hung thread from blocking the test forever; the
            // assertions then read whatever was recorded by that point.
            thread.join(10000);
        }
        assertTrue(finished[0]);
        assertFalse(opened[0]);
    }
}
