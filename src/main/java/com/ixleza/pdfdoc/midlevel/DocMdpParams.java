package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The parameters of a DocMDP signature reference. */
@AtalaInternal
public class DocMdpParams extends TransformParams {
}
