package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** An appearance dictionary: the normal, rollover and down appearances. */
@AtalaInternal
public class AppearanceDict extends FieldParent {
}
