/*
 * Defines a chain of pull filters in which each stage keeps a link to the stage upstream of it and
 * produces bytes on demand through onPull. Lifecycle calls run from the stage they are called on
 * toward the source: begin and end call this stage's hook first and then the upstream one. end
 * also closes each stage, so pull, begin and end throw until reset reopens it. The bridge methods
 * drive a whole pass (begin, pull until a negative value, then end) and copy the bytes into a
 * memory stream, an output stream or a push filter.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.io.MemoryImageOutputStream;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

@AtalaInternal
public abstract class PdfPullFilter {

    /**
     * Upstream stage, null for a source. Subclasses read from it through getPrev, since pull
     * itself only calls onPull.
     */
    private PdfPullFilter prev;
    /**
     * Cleared by end and set again by reset; begin, end and both pull methods check it, while
     * reset and wrap do not.
     */
    private boolean open = true;

    protected abstract void onWrap();

    public final void wrap(PdfPullFilter prev) {

        // A stage may be linked upstream only once; a second wrap throws IllegalArgumentException
        // and keeps the first link.
        if(this.prev != null)
            throw new IllegalArgumentException(strings[3]);

        this.prev = prev;
        // The hook runs after prev is set, so a subclass can inspect getPrev or refuse the link by
        // throwing.
        onWrap();
    }

    protected final PdfPullFilter getPrev() {
        return prev;
    }

    protected abstract void onBegin();
    
    public final void begin() {

        if(!open)
            throw new PdfException(strings[7]);

        onBegin();

        // The downstream stage's onBegin runs before the upstream one's: if A wraps B, then
        // A.begin calls A.onBegin and then B.onBegin.
        if(prev != null)
            prev.begin();
    }

    protected abstract void onEnd();    

    public final void end() {

        if(!open)
            throw new PdfException(strings[5]);

        onEnd();
        // Closing before recursing means this stage is already unusable if the upstream end
        // throws.
        open = false;

        if(prev != null)
            prev.end();

    }

    protected abstract boolean onReset();
    
    public final void reset() {

        // A stage that cannot rewind makes reset throw PdfException before any upstream stage is
        // touched, and this stage stays closed.
        if(!onReset())
            throw new PdfException(strings[2]);

        if(prev != null)
            prev.reset();

        // Reopened only after the upstream stages reset without throwing.
        open = true;
    }

    /**
     * Read one byte from the implementation of this filter
     *
     * @return the byte value, or a negative value at EOF
     * @throws IOException on IO error
     */
    protected abstract int onPull() throws IOException;

    public final int pull() throws IOException {
        if(!open)
            throw new PdfException(strings[0]);

        return onPull();
    }

    /**
     * Pull bytes from the source.
     * @param ba the buffer to pull data into
     * @param offset offset from the start of buffer the data is read to
     * @param len maximum number of bytes to read
     * @return number of bytes actually read. This may be less than requested
     * bytes and return of 0 indicates the end of the source data was reached
     * @throws java.io.IOException on IO error
     */
    public final int pull(byte[] ba, int offset, int len) throws IOException {
        // Open state is checked once; the loop then calls onPull directly for each byte.
        if(!open)
            throw new PdfException(strings[4]);
            
        int i;
        for(i = 0; i < len; i++) {
            int ch = onPull();
            // On a negative value the count of bytes read so far is returned, so a source already
            // at its end returns 0, as does a len of 0. Example: len 10 with 4 bytes left returns
            // 4.
            if(ch < 0)
                return i;
            ba[offset + i] = (byte)ch;
        }
        return i;
    }

    /**
     * Return an InputStream bridge
     * @return the InputStream
     */
    public InputStream toInputStream() {
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        try {
            // Drains the chain fully into memory; the filter is closed afterwards, so a second
            // call needs reset first.
            begin();
            int ch;
            while((ch = pull()) >= 0)
                bas.write((byte)ch);
            end();
            byte[] ba = bas.toByteArray();
            return new ByteArrayInputStream(ba);
        }
        catch(IOException e) {
            // The IOException's message is not passed on; callers see only the PdfException.
            throw new PdfException(strings[1]);
        }
    }

    /**
     * Return an ImageInputStream bridge
     * @return the ImageInputStream
     */
    public ImageInputStream toImageInputStream() {
        MemoryImageOutputStream mios = new MemoryImageOutputStream();

        try {
            begin();
            int ch;
            while((ch = pull()) >= 0)
                mios.write((byte)ch);
            end();

            // Rewinding to 0 lets the returned stream be read from the first pulled byte.
            mios.seek(0L);

            return mios;
        } catch(IOException e) {
            throw new PdfException(strings[6]);
        }
    }

    public void copyTo(ImageOutputStream ios) throws IOException
    {
        // An IOException propagates before end runs, leaving this chain open.
        begin();
        int ch;
        while((ch = pull()) >= 0)
            ios.write((byte)ch);
        end();

        // The target is left positioned at 0, ready to be read back.
        ios.seek(0L);
    }

    public void copyTo(PdfPushFilter pf, int bufferSize) throws IOException {

    	begin();
    	// Both chains are begun before any data moves, and pf is ended before this chain.
    	pf.begin();
    	
    	byte[] buff = new byte[bufferSize];
    	int read = -1;
    
    	// Copies in chunks of up to bufferSize bytes until pull returns 0. Example: 10000 bytes
    	// with bufferSize 4096 are pushed as 4096, 4096 and 1808.
    	while((read = pull(buff, 0, bufferSize)) > 0)
    		pf.push(buff, 0, read);
    
   		pf.end();
    	end();
    }

    private static final String[] strings;

    // Decodes the message strings used by this class.
    static {
        String[] table = new String[8];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int state = -1;
        // Decodes eight entries in turn, stepping the state from -1 to 6 and filling slots 0
        // through 7; strings is assigned only after the last one.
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
                        // The key for each character depends on its index modulo 5.
                        switch (pos % 5) {
                            case 0:
                                key = 10;
                                break;
                            case 1:
                                key = 36;
                                break;
                            case 2:
                                key = 39;
                                break;
                            case 3:
                                key = 105;
                                break;
                            default:
                                key = 102;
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
                            target = table;
                            slot = 4;
                            encoded = "";
                            state = 3;
                            continue decode;
                        case 3:
                            target[slot] = value;
                            target = table;
                            slot = 5;
                            encoded = "";
                            state = 4;
                            continue decode;
                        case 4:
                            target[slot] = value;
                            target = table;
                            slot = 6;
                            encoded = "";
                            state = 5;
                            continue decode;
                        case 5:
                            target[slot] = value;
                            target = table;
                            slot = 7;
                            encoded = "";
                            state = 6;
                            continue decode;
                        case 6:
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
