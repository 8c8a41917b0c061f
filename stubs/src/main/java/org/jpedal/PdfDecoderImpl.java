/*
 * The render flag is ignored, and each instance owns its own DocumentDecoder.
 */
package org.jpedal;

/**
 * Stand-in for the outside PDF engine's decoder without a display; the work is done by PDFBox through
 * {@link DocumentDecoder}.
 */
public class PdfDecoderImpl implements PdfDecoder {

    private final DocumentDecoder document = new DocumentDecoder();

    public PdfDecoderImpl(boolean render) {
    }

    @Override
    public DocumentDecoder getDocument() {
        return document;
    }
}
