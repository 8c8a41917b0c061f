/*
 * Writes a device colour space as a PDF name taken from its kind's nameString, and turns an
 * IOException during the write into an unchecked PdfException.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;

/** A device colour space, written as its name. */
@AtalaInternal
public class PdfColorSpaceObject extends BaseColorSpace {
  private final PdfColorSpace kind;

  public PdfColorSpaceObject(PdfColorSpace kind) {
    this.kind = kind;
  }

  @Override
  public void toStream(PdfOutputStream stream, PdfWriteContext context) {
    try {
      // For DEVICE_GRAY, the name is written from the text DEVICE_GRAY.
      writeName(kind.nameString(), stream, context);
    } catch (IOException e) {
      throw new PdfException(e.getMessage());
    }
  }
}
