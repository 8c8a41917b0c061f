package org.jpedal.parser;

/**
 * Stand-in for the outside PDF engine's parser options.
 */
public class ParserOptions {

    public boolean colorSpaceMarked;
}
