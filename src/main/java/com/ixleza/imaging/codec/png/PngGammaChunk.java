/*
 * Holds a gamma value, either supplied directly or parsed from a gAMA chunk's four-byte payload,
 * and can turn it back into a new chunk holding the value scaled by 100000. Parsing checks the
 * chunk type and size first, then reads the payload through the chunk, which keeps the read bytes
 * cached on that chunk.
 */
package com.ixleza.imaging.codec.png;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.stream.ImageInputStream;

class PngGammaChunk {
    private double gamma;

    private static final String[] messages = {
        decode(""),
        decode("")
    };
    
    public PngGammaChunk(final double defaultGamma) {
        this.gamma = defaultGamma;
    }
    
    public PngGammaChunk(final ImageInputStream stream,
            final PngChunk chunk)
        throws IOException {
        // 1732332865 is gAMA
        if (chunk.getType() != 1732332865) {
            throw new IllegalArgumentException(
                messages[1]);
        }
        
        // The payload must be exactly four bytes, and this is checked before any data is read from
        // the stream.
        if (chunk.getDataSize() != 4) {
            throw new IllegalArgumentException(messages[0]);
        }
        
        byte[] dataBuffer = chunk.readChunkData(stream);
        
        // The payload is a big-endian integer scaled by 100000, so 45455 gives 0.45455.
        this.gamma =
            ByteBuffer.wrap(dataBuffer)
                .order(ByteOrder.BIG_ENDIAN)
                    .getInt() / 100000.0;
    }
    
    public final PngChunk toChunkDescriptor() {
        ByteBuffer buffer = ByteBuffer.allocate(4)
                .order(ByteOrder.BIG_ENDIAN);
        // Reverses the parse scaling, and the cast drops any fraction, so 0.454559 is stored as
        // 45455.
        buffer.putInt((int)(this.gamma*100000));
        return new PngChunk(1732332865, buffer.array());
    }
    
    public final double getGamma() {
        return this.gamma;
    } 

    // messages are stored XOR-masked and unmasked when the class loads
    private static String decode(final String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
            case 0:
                key = 82;
                break;
            case 1:
                key = 119;
                break;
            case 2:
                key = 53;
                break;
            case 3:
                key = 11;
                break;
            default:
                key = 127;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
