/*
 * Each value is fixed by one compression class in this package; only DCT carries settings.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.images;

/** The compressions an image can be stored with in a PDF file. */
public enum PdfImageCodec {
	NONE, DCT, CCITT_GROUP4, LZW, JBIG2, JPX, FLATE
}
