/*
 * Adapts an ImageInputStream as the first stage of a pull-filter chain. Each pull reads one byte
 * from the stream, and reset seeks back to the position the stream had when this source was built,
 * so the same bytes can be pulled again. The begin and end hooks do nothing, and wrapping another
 * filter is refused, so this object can only sit at the upstream end of a chain.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

@AtalaInternal
public class ImageInputSource extends PdfPullFilter
{
    ImageInputStream stream;
    /**
     * Stream position captured at construction; onReset returns here, so bytes before it are never
     * replayed.
     */
    long startPosition;

    public ImageInputSource(ImageInputStream stream)
    {
        // A null stream is rejected at once rather than failing on the first pull.
        if (stream == null)
        {
            throw new IllegalArgumentException(strings[0]);
        }
        this.stream = stream;
        try
        {
            this.startPosition = stream.getStreamPosition();
        }
        catch (IOException e)
        {
            // A failure reading the position is rethrown as PdfException with the I/O message
            // appended, so construction either records a start point or fails.
            throw new PdfException(strings[1] + e.getMessage());
        }
    }

    @Override
    protected void onWrap()
    {
        // Throwing here makes PdfPullFilter.wrap fail, because a source reads its own stream and
        // takes no upstream filter.
        throw new PdfException(strings[2]);
    }

    @Override
    protected void onBegin()
    {
    }

    @Override
    protected void onEnd()
    {
    }

    @Override
    protected boolean onReset()
    {
        try
        {
            // Seeking back lets PdfPullFilter.reset reopen the chain; an I/O failure returns
            // false, which makes reset throw PdfException.
            this.stream.seek(this.startPosition);
            return true;
        }
        catch (IOException io)
        {
            return false;
        }
    }

    @Override
    protected int onPull() throws IOException
    {
        // ImageInputStream.read gives -1 at end of stream, which pull callers treat as end of
        // data.
        return this.stream.read();
    }
    private static final String[] strings;

    // Decodes the message strings used by this class.
    static {
        String[] table = new String[3];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int state = -1;
        // Fills the three message slots in order: each pass decodes one encoded string, and the
        // state value picks the next slot, ending by publishing the table as strings.
        decode: while (true) {
            int current = state;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int ready;
            if (length <= 1) {
                ready = 0;
            } else {
                ready = 1;
            }
            while (true) {
                if (ready == 0 && pos < limit) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        // Each character is XORed with one of five keys picked by its index modulo
                        // 5; index 7, for example, uses the key for remainder 2.
                        switch (pos % 5) {
                            case 0:
                                key = 22;
                                break;
                            case 1:
                                key = 45;
                                break;
                            case 2:
                                key = 79;
                                break;
                            case 3:
                                key = 35;
                                break;
                            default:
                                key = 93;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        if ((limit = limit) != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    ready = 1;
                    continue;
                }
                if ((limit = limit) <= pos) {
                    String value = new String(buffer).intern();
                    int remaining = limit;
                    switch (current) {
                        case 0:
                            target[slot] = value;
                            target = table;
                            slot = 2;
                            encoded = "";
                            state = 1;
                            continue decode;
                        case 1:
                            target[slot] = value;
                            strings = table;
                            break decode;
                        default:
                            target[slot] = value;
                            target = table;
                            slot = 1;
                            encoded = "";
                            state = 0;
                            continue decode;
                    }
                }
                ready = 0;
            }
        }
    }
}
