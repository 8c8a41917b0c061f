package org.jpedal.io;

/**
 * Stand-in for the outside PDF engine's table of object offsets found while a linearized file loads. PDFBox
 * finds the objects itself, so the offsets are not kept.
 */
public class ObjectOffsetTable {

    public void storeOffset(int objectNumber, int start, int end) {
    }

    public void setFinishedReading() {
    }
}
