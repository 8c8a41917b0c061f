package org.jpedal.utils.repositories.generic;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside PDF engine's growable list of int arrays.
 */
public class IntArrayVector {

    private final List<int[]> items = new ArrayList<>();

    public void add(int[] value) {
        items.add(value);
    }

    public void trim() {
    }

    public int[][] get() {
        return items.toArray(new int[0][]);
    }
}
