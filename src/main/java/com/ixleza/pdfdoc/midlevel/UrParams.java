package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The parameters of a usage-rights signature reference. */
@AtalaInternal
public class UrParams extends TransformParams {
}
