package org.jpedal.io;

/**
 * Stand-in for the outside PDF engine's object store (PDFBox keeps the objects).
 */
public class ObjectStore {
}
