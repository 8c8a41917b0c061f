/*
 * Enumerates the image rendering intents, plus NONE.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The rendering intents of images. */
@AtalaInternal
public enum RenderingIntent {
  NONE, ABSOLUTE_COLORIMETRIC, RELATIVE_COLORIMETRIC, SATURATION, PERCEPTUAL
}
