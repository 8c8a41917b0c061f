package org.jpedal.display;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the outside PDF engine's text highlighter: the areas {x, y, w, h} marked on each page.
 */
public class Highlights {

    private final Map<Integer, List<int[]>> areas = new HashMap<>();

    public void clearHighlights() {
        areas.clear();
    }

    public void addHighlights(int[][] regions, boolean replace, int page) {
        List<int[]> list = areas.computeIfAbsent(page, k -> new ArrayList<>());
        if (replace) {
            list.clear();
        }
        for (int[] region : regions) {
            list.add(region);
        }
    }

    public List<int[]> getHighlights(int page) {
        List<int[]> list = areas.get(page);
        return list == null ? new ArrayList<>() : list;
    }
}
