package org.jpedal.io;

/**
 * Stand-in for the outside PDF engine's object reader.
 */
public class PdfObjectReader {

    private final DictionaryDecoder decoder = new DictionaryDecoder();

    public DictionaryDecoder getDecoder() {
        return decoder;
    }
}
