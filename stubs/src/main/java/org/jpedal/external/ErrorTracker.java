package org.jpedal.external;

/**
 * Stand-in for the outside PDF engine's error tracker.
 */
public interface ErrorTracker {

    void reportError(String message);
}
