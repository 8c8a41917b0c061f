package org.jpedal.render;

/**
 * Stand-in for the outside PDF engine's output kinds.
 */
public enum OutputType {
    SCREEN, SMASK
}
