package org.jpedal.jbig2.segment;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside JBIG2 decoder's segment flags: named fields split out of a flags word.
 */
public abstract class Flags {

    protected final Map<String, Integer> flags = new HashMap<>();

    public abstract void setFlags(int flags);
}
