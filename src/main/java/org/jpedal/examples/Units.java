/*
 * Three unit constants for page box sizes: points, inches and centimetres.
 */
package org.jpedal.examples;

/**
 * Units of a page box.
 */
public enum Units {
    POINTS, INCHES, CM
}
