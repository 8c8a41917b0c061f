/*
 * A single process-wide flag; volatile makes a value set on one thread visible to readers on the
 * others.
 */
package org.jpedal.examples.viewer;

/**
 * Set while the viewer renders page thumbnails, so page-list clicks wait.
 */
public class DecodeState {

    private static volatile boolean decoding;

    public static boolean isDecoding() {
        return decoding;
    }

    public static void setDecoding(boolean value) {
        decoding = value;
    }
}
