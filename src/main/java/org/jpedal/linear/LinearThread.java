/*
 * Copies a document arriving on an input stream into a file channel on a background daemon thread,
 * while scanning the bytes for stream objects and storing each one's object number and start and
 * end file offsets in the shared offset table. The constructor scans the bytes already read, and
 * run offsets every later chunk by their length. run reads a chunk, writes it under a lock on the
 * channel, scans it with the tail of the previous chunk as lookback, and updates progress. When
 * reading ends it marks the table finished and reopens the decoder on the file. findObjects keeps
 * its matching state in fields, so a marker split across two chunks is still found.
 */
package org.jpedal.linear;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.jpedal.DocumentDecoder;
import org.jpedal.io.ObjectOffsetTable;
import org.jpedal.io.ObjectReader;
import org.jpedal.objects.raw.RawImageParams;
import org.jpedal.utils.LogUtils;
import org.jpedal.utils.NumberUtils;

public class LinearThread extends Thread {

    /**
     * Destination for every copied chunk; each write is made while holding the channel's monitor.
     */
    final FileChannel channel;

    final InputStream input;

    /**
     * Bytes read before the thread was built; scanned by the constructor and used as the first
     * lookback in run.
     */
    final byte[] buffer;

    /**
     * File offsets of the stream object being matched: the start is set when the start marker
     * completes, the end when the end marker completes.
     */
    int streamStart, streamEnd;

    private static final int BUFFER_SIZE = 8192;

    /**
     * Length of the initial buffer, added to every chunk position so recorded offsets are
     * positions in the whole file.
     */
    final int startOffset;

    /**
     * Scanner state: 0 waits for a space, newline or zero byte, 1 to 3 match start marker bytes,
     * and 4 or more look for the end marker.
     */
    int state;

    int objectNumber;

    final ObjectOffsetTable handler;

    final byte[] startMarker = {};

    final byte[] endMarker = {};

    /**
     * Count of end marker bytes matched in a row; any mismatching byte resets it to 0.
     */
    int endMatched;

    final DocumentDecoder decoder;

    final RawImageParams params;

    final File file;

    /**
     * Percentage of the expected length read so far, written by run.
     */
    public int progress;

    public LinearThread(final InputStream input, final FileChannel channel,final File file, final RawImageParams params, final byte[] buffer, final ObjectOffsetTable handler, final DocumentDecoder decoder) {

        this.channel = channel;
        this.params = params;
        this.input = input;
        this.file = file;
        this.handler = handler;
        this.buffer = buffer;
        this.decoder = decoder;
        startOffset = buffer.length;
        // Scans the initial buffer at file offset 0 with no lookback, so objects in it are stored
        // before run begins.
        findObjects(0, null, buffer);

        // A daemon thread does not keep the JVM running on its own.
        setDaemon(true);

    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void run() {

        // Expected total length, read from params under key 28, used only as the progress
        // denominator.
        final int dataLength=params.getInt(28);

        int offset = 0;

        byte[] lastBytes = buffer;

        byte[] currentBytes = new byte[BUFFER_SIZE];

        int bytesRead = 0;

        try {

            for (;;) {
                // Because currentBytes is replaced below by a copy trimmed to the bytes read, each
                // later read asks for at most as many bytes as the previous read returned.
                bytesRead = this.input.read(currentBytes);

                //flag all done if stopped loading
                if ((bytesRead == -1)||(isInterrupted())) {
                    // End of stream or an interrupt marks the offset table finished and leaves the
                    // loop.
                    handler.setFinishedReading();
                    break;
                }

                if(!isAlive()) {
                    handler.setFinishedReading();
                     break;
                }

                if (bytesRead > 0) {

                    //write bytes to the file channel
                    synchronized (channel) {
                        //keep only the bytes read
                        final byte[] tmp=new byte[bytesRead];
                        // The trimmed copy makes channel.write write exactly bytesRead bytes and
                        // keeps findObjects from scanning bytes left over from an earlier read.
                        System.arraycopy(currentBytes,0,tmp,0,bytesRead);
                        currentBytes = tmp;

                        final ByteBuffer bb = ByteBuffer.wrap(currentBytes);
                        channel.write(bb);

                    }

                }

                if (bytesRead > 0) {

                    // File position of this chunk's first byte; for example, an initial buffer of
                    // 1024 bytes and two earlier chunks of 8192 give 17408.
                    findObjects(startOffset + offset, lastBytes, currentBytes);

                    offset += bytesRead;

                    // Keeps up to the last 30 bytes as lookback but never the whole chunk; a
                    // 10-byte chunk keeps 9 and a 1-byte chunk keeps none.
                    int lastBytesToKeep = 30;

                    final int length = currentBytes.length;
                    if (lastBytesToKeep > length - 1) {
                        lastBytesToKeep = length - 1;
                    }

                    lastBytes = new byte[lastBytesToKeep];

                    System.arraycopy(currentBytes,
                            length - lastBytesToKeep, lastBytes, 0,
                            lastBytesToKeep);

                }

                //set progress as a value between 0 and 100
                progress = (int) ((offset / (float) dataLength) * 100);
            }

        } catch (final IOException e) {
            // An I/O failure also marks the table finished before the message is logged.
            handler.setFinishedReading();
            if(LogUtils.isLogging())
            	LogUtils.log(MESSAGES[2]+e.getMessage());
        } finally {

            try {

                // The finally block runs after both normal end and I/O failure: it closes the
                // stream, closes the decoder's file and gives the decoder a new ObjectReader.
                this.input.close();

                //create a reader and open the file
                decoder.closeFile();
                decoder.setObjectReader(new ObjectReader());

                /**if not already disposed and read to its end, setup file*/
                if(bytesRead == -1 && isAlive() && !isInterrupted()){
                    decoder.openFile(file.getAbsolutePath());

                    //pass the file name without its extension
                    decoder.getFileInfo().setFileName(file.getName().substring(0,file.getName().lastIndexOf('.')));
                }

            } catch (final Exception e) {
            	if(LogUtils.isLogging())
            		LogUtils.log(MESSAGES[1]+e.getMessage());
            }

        }

    }

    /**
     * Byte-by-byte state machine. streamOffset is the file position of currentBytes[0], and
     * lastBytes holds up to 30 earlier bytes so the backward walk can cross into the previous
     * chunk.
     */
    private void findObjects(final int streamOffset, final byte[] lastBytes, final byte[] currentBytes) {

        final int length = currentBytes.length;

        for (int i = 0; i < length; i++) {

            // looking for a space, zero or new line before startMarker
            if (state == 0) {

                if ((currentBytes[i] == ' ')||(currentBytes[i] == 0)||(currentBytes[i] == '\n')
                        ||(currentBytes[i] == ' ')) {
                    state++;
                }

            }

            // now matching startMarker
            else if (state < 4) {

                // State n compares against startMarker[n - 1], so states 1 to 3 check marker bytes
                // 0 to 2; a mismatch sends the scanner back to state 0.
                if (currentBytes[i] == startMarker[state - 1]) {
                    /**
                     * if we have match, extract the information (number and
                     * start)
                     */
                    if (state == 3) {

                        // The start is first set 4 bytes before the current byte, then moved back
                        // one byte for each step of the walks below.
                        streamStart = streamOffset + i - 4;

                        // get object number of stream
                        int startPos = i - 4;
                        byte[] tmpBytes;
                        // A match within the first 30 bytes of the chunk joins lookback and chunk,
                        // and shifts startPos by the lookback length; startPos 10 with 30 lookback
                        // bytes becomes 40.
                        if ((lastBytes != null) && (startPos < 30)) {

                            final int lastLength = lastBytes.length;
                            final int currentLength = currentBytes.length;
                            tmpBytes = new byte[lastLength + currentLength];

                            System.arraycopy(lastBytes, 0, tmpBytes, 0,
                                    lastLength);
                            System.arraycopy(currentBytes, 0, tmpBytes,
                                    lastLength, currentLength);

                            startPos += lastLength;
                        } else {
                            tmpBytes = currentBytes;

                        }

                        // The walks go back over a token to whitespace, then over whitespace, '/'
                        // and '<', then over the preceding number, whose digits become
                        // objectNumber.
                        int endPos = startPos;

                        /**
                         * skip back to first space
                         */
                        while (tmpBytes[startPos] != '\n' && tmpBytes[startPos] != '\r' && tmpBytes[startPos] != ' ' && tmpBytes[startPos]!= '\t') {
                            startPos--;
                            streamStart--;
                        }

                        NumberUtils.parseInt((startPos + 1),endPos,tmpBytes);

                        /**
                         * skip back over spaces and delimiters
                         */
                        while (tmpBytes[startPos] == '\n' || tmpBytes[startPos] == '\r' || tmpBytes[startPos] == ' '
                                || (tmpBytes[startPos] == '/')|| (tmpBytes[startPos] == '<')) {
                            startPos--;
                            streamStart--;
                        }

                        endPos = startPos + 1;

                        /**
                         * skip prior number
                         */
                        while (tmpBytes[startPos] != '\n' && tmpBytes[startPos] != '\r' && tmpBytes[startPos] != ' '
                                && (tmpBytes[startPos] != '/')&& (tmpBytes[startPos] != '<')
                                && (tmpBytes[startPos] != '>')) {
                            startPos--;
                            streamStart--;
                        }


                        /**
                         * read in object ref
                         */
                        objectNumber = NumberUtils.parseInt(startPos + 1, endPos,tmpBytes);
                    }

                    // Matching the third start marker byte moves the state to 4, where end marker
                    // matching begins.
                    state++;

                } else {
                    state = 0;
                }

            }
            // now we get endMarker
            else {

                // endMatched is a field, so an end marker split between chunks is still matched.
                if (currentBytes[i] == endMarker[endMatched]) {

                    endMatched++;

                    // whole endMarker found
                    if (endMatched == 6) {

                        // Six matched bytes complete the end marker. The end offset is the file
                        // position of its last byte; it is stored with objectNumber and
                        // streamStart, and then both counters are reset.
                        streamEnd = streamOffset + i;

                        handler.storeOffset(objectNumber, streamStart,
                                streamEnd);

                        state = 0;
                        endMatched = 0;
                    }
                } else {
                    endMatched = 0;
                }
            }
        }
    }

    /**
     * Log message prefixes, selected by index in run.
     */
    private static final String[] MESSAGES;

    static {
        MESSAGES = new String[] {decode(""), decode(""), decode(""), decode("")};
    }

    /**
     * XOR-decodes an embedded string with a five character key.
     */
    private static String decode(String encoded) {
        // Same cycling XOR scheme as a five-entry key, with a different key sequence.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
