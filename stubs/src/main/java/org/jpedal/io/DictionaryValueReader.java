package org.jpedal.io;

import org.jpedal.objects.raw.RawImageParams;

/**
 * Stand-in for the outside PDF engine's reader of dictionary values (PDFBox reads them).
 */
public class DictionaryValueReader {

    public DictionaryValueReader(DictionaryDecoder decoder) {
    }

    public void readValues(RawImageParams dictionary) {
    }
}
