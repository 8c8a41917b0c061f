package com.ixleza.imaging.codec.pdf;

/**
 * The owner of the colour space objects (ICC profile stream, indexed space) an image's dictionary names.
 */
interface PdfImageColorSpaces {
}
