/*
 * Holds raw bytes, empty until set, and writes them as a hex string in angle brackets; an
 * IOException during the write becomes an unchecked PdfException.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;

/** Binary data written as a hex string. */
@AtalaInternal
public class PdfByteString extends PdfBaseObject {
  private byte[] data = new byte[0];

  public final byte[] getData() {
    return data;
  }

  public final void setData(byte[] value) {
    // The array is stored as given, so later changes the caller makes to it show up in what is
    // written.
    data = value;
  }

  @Override
  public void toStream(PdfOutputStream stream, PdfWriteContext context) {
    try {
      context.getWriter().print(PdfHexEncoder.toPdfString(data, true));
    } catch (IOException e) {
      throw new PdfException(e.getMessage());
    }
  }
}
