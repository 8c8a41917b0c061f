/*
 * Gives string objects a shared equality, hash and byte conversion, all based on the value
 * subclasses return.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A PDF string; its value holds one char per byte. */
@AtalaInternal
public abstract class PdfString extends PdfObject {
  @Override
  public PdfObjectType getType() {
    return PdfObjectType.STRING;
  }

  public abstract String getValue();

  /** The string's bytes. */
  public byte[] getBytes() {
    String v = getValue();
    byte[] b = new byte[v.length()];
    // Keeps the low eight bits of each char, so the char 0xE9 becomes the byte 0xE9; chars above
    // 0xFF lose their high bits.
    for (int i = 0; i < b.length; i++)
      b[i] = (byte) v.charAt(i);
    return b;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof PdfString && ((PdfString) obj).getValue().equals(getValue());
  }

  @Override
  public int hashCode() {
    return getValue().hashCode();
  }

  @Override
  public String toString() {
    return getValue();
  }
}
