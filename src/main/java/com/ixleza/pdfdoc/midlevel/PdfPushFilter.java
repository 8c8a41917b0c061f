/*
 * Defines a chain of push filters in which each stage holds a link to the stage downstream of it
 * and receives data through push. begin and end act on this stage and then on the next, and end
 * adds up the counts returned by each stage's onEnd; after end, push and begin throw until reset.
 * The copy methods feed an ImageInputStream through the chain in 1024-byte blocks and return the
 * total of the counts reported by push and end.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

@AtalaInternal
public abstract class PdfPushFilter {
    private PdfPushFilter next;
    private boolean open = true;

    public void wrap(PdfPushFilter next) {

        // Only one downstream link may be set; a second call throws before changing it.
        if(this.next != null)
            throw new IllegalArgumentException(strings[0]);

        this.next = next;
    }

    protected final PdfPushFilter getNext() {
        return next;
    }

    public long copy(ImageInputStream iis) throws IOException {

        byte[] buff = new byte[1024];
        int read = 0;
        long count = 0L;
        begin();

        try {
            // Stops when read returns 0 or -1; end runs in finally, so the chain is closed even
            // when a push fails.
            while((read = iis.read(buff)) > 0)
                count += push(buff, 0, read);
        } finally {
            count += end();
        }
        return count;
    }

    public long copy(ImageInputStream iis, int len) throws IOException {
        byte[] buff = new byte[1024];
        long count = 0L;
        begin();

        // Requires exactly len bytes. Example: len 2500 reads blocks of 1024, 1024 and 452; a
        // stream that ends early throws IOException, and end is not called.
        while(len > 0) {
            int read = iis.read(buff, 0, Math.min(buff.length, len));

            if(read <= 0)
                throw new IOException(strings[3]);

            len -= read;
            count += push(buff, 0, read);
        }

        return count + end();
    }

    protected abstract int onPush(byte[] ba, int offset, int len) throws IOException;

    public final int push(byte[] ba, int offset, int len) throws IOException {

        if(!open)
            throw new PdfException(strings[1]);

        // Returns whatever count onPush reports, which the copy methods add into their totals.
        return onPush(ba, offset, len);
    }
    
    public final int push(byte[] ba) throws IOException {
        return push(ba, 0, ba.length);
    }

    protected abstract void onBegin();

    public final void begin() {

        if(!open)
            throw new PdfException(strings[2]);

        onBegin();

        if(next != null)
            next.begin();
    }

    protected abstract long onEnd();

    public final long end() {

        // end does not check open, so each call runs onEnd again and returns the count of this
        // stage plus those of every stage after it.
        long count = onEnd();
        open = false;

        if(next != null)
            count += next.end();

        return count;
    }

    protected abstract boolean onReset();

    public final void reset() {

        // An open stage returns at once without resetting the stages after it.
        if(open)
            return;

        // If onReset returns false this stage stays closed, yet the next stage is still reset.
        if(onReset())
            open = true;

        if(next != null)
            next.reset();
    }
    private static final String[] strings;

    // Decodes the message strings used by this class.
    static {
        String[] table = new String[4];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int state = -1;
        // Decodes four entries, stepping the state from -1 to 2 and filling slots 0 through 3
        // before strings is assigned.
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
                        // Each character's key is chosen by its index modulo 5.
                        switch (pos % 5) {
                            case 0:
                                key = 125;
                                break;
                            case 1:
                                key = 7;
                                break;
                            case 2:
                                key = 18;
                                break;
                            case 3:
                                key = 47;
                                break;
                            default:
                                key = 117;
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
                            target = table;
                            slot = 3;
                            encoded = "";
                            state = 2;
                            continue decode;
                        case 2:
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
