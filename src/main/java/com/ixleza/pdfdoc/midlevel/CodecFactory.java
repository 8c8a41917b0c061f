package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** Makes the encoder a stream filter writes its data through. */
@AtalaInternal
public interface CodecFactory {
  /** The encoder for the filter with its decode parameters (may be null). */
  PdfPushFilter createEncoder(FilterType filter, PdfObject decodeParms);
}
