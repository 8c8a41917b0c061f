package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** An additional-actions dictionary: actions run on events. */
@AtalaInternal
public class AdditionalActions extends FieldParent {
}
