/*
 * Turns bytes into uppercase hex text, two digits per byte.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** Writes bytes as a PDF hex string. */
@AtalaInternal
public final class PdfHexEncoder {
  private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

  private PdfHexEncoder() {
  }

  /** The hex digits of the bytes, in angle brackets when brackets is true. */
  public static String toPdfString(byte[] bytes, boolean brackets) {
    StringBuilder sb = new StringBuilder(bytes.length * 2 + 2);
    if (brackets)
      sb.append('<');
    for (byte b : bytes)
      sb.append(DIGITS[(b >> 4) & 15]).append(DIGITS[b & 15]);
    if (brackets)
      sb.append('>');
    return sb.toString();
  }
}
