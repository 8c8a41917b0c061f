package org.jpedal.io;

/**
 * Stand-in for the outside PDF engine's object reader (PDFBox reads the objects).
 */
public class ObjectReader {
}
