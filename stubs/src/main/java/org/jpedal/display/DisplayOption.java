/*
 * No method adds to the option set, so isSet is false for every option, SEPARATE_COVER included.
 */
package org.jpedal.display;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the outside PDF engine's display options: a set of switched-on option ids.
 */
public class DisplayOption {

    public static final int SEPARATE_COVER = 1;

    private final Set<Integer> options = new HashSet<>();

    public boolean isSet(int option) {
        return options.contains(option);
    }
}
