package org.jpedal.io;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside PDF engine's table of object offsets found while a linearized file loads.
 */
public class ObjectOffsetTable {

    private final Map<Integer, int[]> offsets = new HashMap<>();
    private boolean finishedReading;

    public void storeOffset(int objectNumber, int start, int end) {
        offsets.put(objectNumber, new int[]{start, end});
    }

    public void setFinishedReading() {
        finishedReading = true;
    }
}
