package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The stream filters. */
@AtalaInternal
public enum PdfFilter {
  ASCII_HEX_DECODE, ASCII_85_DECODE, LZW_DECODE, FLATE_DECODE, RUN_LENGTH_DECODE, CCITT_FAX_DECODE, JBIG2_DECODE, DCT_DECODE, JPX_DECODE
}
