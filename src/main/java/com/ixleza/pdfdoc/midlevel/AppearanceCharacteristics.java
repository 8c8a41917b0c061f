package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The appearance characteristics (/MK) of a widget. */
@AtalaInternal
public class AppearanceCharacteristics extends FieldParent {
}
