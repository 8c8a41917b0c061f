package org.jpedal.text;

/**
 * Stand-in for the outside PDF engine's text selection.
 */
public class TextSelection {
}
