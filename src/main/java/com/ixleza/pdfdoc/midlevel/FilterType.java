/*
 * Maps each filter constant to its PDF name; toString yields that name for writing, and valueof
 * maps a read name back.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The standard stream filters, each with its name as written in a PDF file. */
@AtalaInternal
public enum FilterType {
  ASCII_HEX_DECODE("ASCIIHexDecode"), ASCII_85_DECODE("ASCII85Decode"), LZW_DECODE("LZWDecode"),
  FLATE_DECODE("FlateDecode"), RUN_LENGTH_DECODE("RunLengthDecode"), CCITT_FAX_DECODE("CCITTFaxDecode"),
  JBIG_2_DECODE("JBIG2Decode"), DCT_DECODE("DCTDecode"), JPX_DECODE("JPXDecode"), CRYPT("Crypt");

  private final String pdfName;

  FilterType(String pdfName) {
    this.pdfName = pdfName;
  }

  /** The filter of this PDF name (its callers reach it through any constant). */
  public static FilterType valueof(String pdfName) {
    for (FilterType t : values()) {
      if (t.pdfName.equals(pdfName)) {
        return t;
      }
    }
    throw new IllegalArgumentException(pdfName);
  }

  @Override
  public String toString() {
    return pdfName;
  }
}
