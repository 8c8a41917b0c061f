/*
 * Holder for JSON types; JsonObject is a HashMap from member names to values, and getHashMap
 * returns that same object as a raw HashMap.
 */
package com.ixleza.imaging.webcontrols;

import java.util.HashMap;

/**
 * The JSON exchanged with the browser viewer.
 */
public final class JSON
{
    /**
     * Private, so the holder class is never instantiated.
     */
    private JSON()
    {
    }

    /** A JSON object the browser sent, as a map of its members. */
    public static class JsonObject extends HashMap<String, Object>
    {
        private static final long serialVersionUID = 1L;

        public HashMap getHashMap()
        {
            return this;
        }
    }
}
