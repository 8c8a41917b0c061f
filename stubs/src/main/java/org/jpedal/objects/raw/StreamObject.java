package org.jpedal.objects.raw;

/**
 * Stand-in for the outside PDF engine's stream object, made from the stream's text.
 */
public class StreamObject {

    private final byte[] stream;

    public StreamObject(String contents) {
        stream = contents.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    public byte[] getDecodedStream() {
        return stream;
    }
}
