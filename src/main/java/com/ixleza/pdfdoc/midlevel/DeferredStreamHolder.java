/*
 * getDeferredStream returns the stream untyped, so callers must cast it.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** An object whose reference is the one of the stream it defers to. */
@AtalaInternal
public interface DeferredStreamHolder {
  Object getDeferredStream();
}
