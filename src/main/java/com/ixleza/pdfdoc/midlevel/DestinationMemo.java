/*
 * Carries one untyped state value, set and read by its users; as a FieldParent it also keeps extra
 * dictionary entries and can be cloned.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** Holds a destination-bearing object until its page is known in the written document. */
@AtalaInternal
public class DestinationMemo extends FieldParent {
  private Object state;

  public final Object getState() {
    return state;
  }

  public final void setState(Object value) {
    state = value;
  }
}
