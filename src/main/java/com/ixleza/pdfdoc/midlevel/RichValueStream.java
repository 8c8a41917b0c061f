package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A rich-text value stream of a field. */
@AtalaInternal
public class RichValueStream extends FieldParent {
}
