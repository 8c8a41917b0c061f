/*
 * Maps each colour space one-to-one to the same-named constant of the PDF writing layer, which
 * toMLColorSpace returns; only code in this package can call it.
 */
package com.ixleza.ocr.pdftranslator;

/**
 * The colour space of page image data given to the PDF output.
 */
public enum PdfColorSpace {
    DEVICE_GRAY(com.ixleza.pdfdoc.midlevel.PdfColorSpace.DEVICE_GRAY),
    DEVICE_RGB(com.ixleza.pdfdoc.midlevel.PdfColorSpace.DEVICE_RGB),
    DEVICE_CMYK(com.ixleza.pdfdoc.midlevel.PdfColorSpace.DEVICE_CMYK);

    private final com.ixleza.pdfdoc.midlevel.PdfColorSpace colorSpace;

    PdfColorSpace(com.ixleza.pdfdoc.midlevel.PdfColorSpace colorSpace) {
        this.colorSpace = colorSpace;
    }

    com.ixleza.pdfdoc.midlevel.PdfColorSpace toMLColorSpace() {
        return colorSpace;
    }
}
