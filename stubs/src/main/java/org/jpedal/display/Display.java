/*
 * As an interface field, allowChangeCursor is implicitly public static final, so it is a constant
 * that is always true.
 */
package org.jpedal.display;

/**
 * Stand-in for the outside PDF engine's display: what shows the pages; refresh repaints it.
 */
public interface Display {

    /** whether the mouse cursor may change over active areas */
    boolean allowChangeCursor = true;

    void refresh();
}
