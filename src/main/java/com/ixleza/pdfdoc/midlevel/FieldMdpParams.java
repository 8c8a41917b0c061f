package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The parameters of a FieldMDP signature reference. */
@AtalaInternal
public class FieldMdpParams extends TransformParams {
}
