/*
 * Prints a decoder's document for the viewer, given a printer filter list and a printer override
 * name.
 */
package org.jpedal.examples.viewer.utils;

import org.jpedal.PdfDecoder;
import org.jpedal.gui.ViewerController;

/**
 * Prints a document for the viewer.
 */
public interface PrintHandler {

    void print(PdfDecoder decoder, ViewerController viewer, String printerFilterList, String printerOverride);
}
