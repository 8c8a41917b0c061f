/*
 * Enumerates the eight text rendering modes, declared in the order of the Tr operator values 0 to
 * 7.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The text rendering modes of content streams. */
@AtalaInternal
public enum TextRenderMode {
  FILL, STROKE, FILL_STROKE, INVISIBLE, FILL_CLIP, STROKE_CLIP, FILL_STROKE_CLIP, CLIP
}
