package org.jpedal.display;

/**
 * Stand-in for the outside PDF engine's display settings.
 */
public class DisplaySettings {

    /** whether the mouse cursor may change over active areas */
    public static boolean allowCursorChange = true;
}
