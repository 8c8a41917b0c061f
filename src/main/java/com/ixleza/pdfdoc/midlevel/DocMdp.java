package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A certifying signature's reference: written once the document's other objects are. */
@AtalaInternal
public class DocMdp extends FieldParent {
}
