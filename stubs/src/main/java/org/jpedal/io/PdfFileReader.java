package org.jpedal.io;

/**
 * Stand-in for the outside PDF engine's file reader (PDFBox reads the file).
 */
public class PdfFileReader {
}
