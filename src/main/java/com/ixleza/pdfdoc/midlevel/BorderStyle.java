package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A border style dictionary. */
@AtalaInternal
public class BorderStyle extends FieldParent {
}
