package org.jpedal.utils;

/**
 * Stand-in for the outside PDF engine's number helper.
 */
public class NumberUtils {

    /** the decimal number written in bytes[start..end) */
    public static int parseInt(int start, int end, byte[] bytes) {
        return Integer.parseInt(new String(bytes, start, end - start).trim());
    }
}
