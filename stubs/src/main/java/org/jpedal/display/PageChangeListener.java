package org.jpedal.display;

/**
 * Stand-in for the outside PDF engine's listener for page changes.
 */
public interface PageChangeListener {
}
