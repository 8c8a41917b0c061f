package org.jpedal.utils.repositories;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside PDF engine's growable string list.
 */
public class StringCollection {

    private final List<String> items = new ArrayList<>();

    public void add(String value) {
        items.add(value);
    }

    public boolean contains(String value) {
        return items.contains(value);
    }

    public void trim() {
    }

    public String[] get() {
        return items.toArray(new String[0]);
    }
}
