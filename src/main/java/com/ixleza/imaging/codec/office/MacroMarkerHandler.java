/*
 * Sets a caller-shared flag when the parsed XML contains a processing instruction whose target
 * equals a fixed decoded value and whose data contains the given marker.
 */
package com.ixleza.imaging.codec.office;

import java.util.concurrent.atomic.AtomicBoolean;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class MacroMarkerHandler extends DefaultHandler {
    final String marker;
    /**
     * The caller owns this flag and reads it after parsing; the handler only ever sets it to true,
     * so one hit stays recorded for the rest of the parse.
     */
    final AtomicBoolean found;

    MacroMarkerHandler(String marker, AtomicBoolean found) {
        this.marker = marker;
        this.found = found;
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        if (target.equals(piTarget)) {
            if (data.contains(marker))
                found.set(true);
        }
    }

    // Processing-instruction target, stored XOR-encoded
    private static final String piTarget = decodeTarget();
    private static String decodeTarget() {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key byte follows the position modulo five, so index 7 uses key 58.
            switch (i % 5) {
                case 0: chars[i] ^= (char) 79; break;
                case 1: chars[i] ^= (char) 107; break;
                case 2: chars[i] ^= (char) 58; break;
                case 3: chars[i] ^= (char) 108; break;
                default: chars[i] ^= (char) 110; break;
            }
        }
        return new String(chars).intern();
    }
}
