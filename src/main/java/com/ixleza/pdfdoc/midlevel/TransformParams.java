package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The transform parameters of a signature reference. */
@AtalaInternal
public class TransformParams extends FieldParent {
}
