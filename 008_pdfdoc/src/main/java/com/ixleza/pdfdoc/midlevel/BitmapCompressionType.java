package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** How a bitmap's data is compressed. */
@AtalaInternal
public enum BitmapCompressionType {
  NONE, FLATE, DCT, CCITT_GROUP_4, JBIG2, JPX
}
