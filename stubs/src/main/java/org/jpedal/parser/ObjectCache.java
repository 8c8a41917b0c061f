package org.jpedal.parser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside PDF engine's cache of page resources, by kind and name.
 */
public class ObjectCache {

    public Object activeGroup;

    private final Map<String, Object> objects = new HashMap<>();

    public Object get(int kind, String key) {
        return objects.get(kind + "/" + key);
    }

    public void register(int kind, int id, String key) {
        objects.put(kind + "/" + key, id);
    }
}
