package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A colour space object that images refer to. */
@AtalaInternal
public abstract class BaseColorSpace extends PdfBaseObject {
}
