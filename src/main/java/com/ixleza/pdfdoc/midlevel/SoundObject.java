package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A sound object. */
@AtalaInternal
public class SoundObject extends FieldParent {
}
