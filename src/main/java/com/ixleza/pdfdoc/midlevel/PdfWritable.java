package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A value written as its own indirect object after the dictionary that names it. */
@AtalaInternal
public interface PdfWritable extends StreamWritable {
}
