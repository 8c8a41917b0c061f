/*
 * Enumerates the resource dictionary categories used as keys when named resources are looked up.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The kinds of named resource a resource dictionary holds. */
@AtalaInternal
public enum ResourceKey {
  EXT_G_STATE, COLOR_SPACE, PATTERN, SHADING, X_OBJECT, FONT, PROPERTIES
}
