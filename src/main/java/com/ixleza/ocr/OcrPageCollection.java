/*
 * A plain ArrayList of pages with no behaviour added; order is insertion order.
 */
package com.ixleza.ocr;

import java.util.ArrayList;

/**
 * The pages of an OcrDocument.
 */
public class OcrPageCollection extends ArrayList<OcrPage> {
    private static final long serialVersionUID = 1L;
}
