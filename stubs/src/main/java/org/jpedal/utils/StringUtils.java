package org.jpedal.utils;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the outside PDF engine's text helper.
 */
public class StringUtils {

    /** a PDF text string: UTF-16 when it starts with the byte order mark, else one byte a character */
    public static String getTextString(byte[] raw, boolean keepReturns) {
        if (raw.length > 1 && (raw[0] & 255) == 254 && (raw[1] & 255) == 255) {
            return new String(raw, 2, raw.length - 2, StandardCharsets.UTF_16BE);
        }
        return new String(raw, StandardCharsets.ISO_8859_1);
    }
}
