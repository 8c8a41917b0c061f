package org.jpedal.io;

import org.jpedal.objects.raw.RawImageParams;
import org.jpedal.objects.raw.StreamObject;

/**
 * Stand-in for the outside PDF engine's dictionary decoder. PDFBox parses the dictionaries and streams, so this
 * one holds no dictionary and leaves streams as they are.
 */
public class DictionaryDecoder {

    public FilterInfo getFilterInfo() {
        return null;
    }

    public RawImageParams getDictionary() {
        return null;
    }

    public void decodeStream(StreamObject stream) {
    }
}
