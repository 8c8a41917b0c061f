package org.jpedal.io;

/**
 * Stand-in for the outside PDF engine's list of a stream's filters (PDFBox decodes the streams).
 */
public class FilterInfo {

    private final java.util.Set<Integer> filters = new java.util.HashSet<>();

    public boolean hasFilter(int filter) {
        return filters.contains(filter);
    }
}
