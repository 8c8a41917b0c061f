/*
 * Decodes the digits of a hex string into text holding one char per byte, and reports BINARY_DATA
 * as its type.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A hexadecimal string, given as the digits between the angle brackets. */
@AtalaInternal
public class PdfHexString extends PdfString {
  private final String value;

  public PdfHexString(String hex) {
    StringBuilder digits = new StringBuilder();
    // Characters that are not hex digits, such as spaces, are dropped, so "4 1" becomes "41".
    for (char c : hex.toCharArray())
      if (Character.digit(c, 16) >= 0)
        digits.append(c);
    // An odd digit count gets a trailing 0, so "414" decodes as 41 then 40, giving "A@".
    if (digits.length() % 2 != 0)
      digits.append('0');
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < digits.length(); i += 2)
      sb.append((char) (hexToByte(digits.charAt(i), digits.charAt(i + 1)) & 0xff));
    value = sb.toString();
  }

  /** The byte the two hex digits form, or null if either is no hex digit. */
  public static Byte hexToByte(char high, char low) {
    int h = Character.digit(high, 16);
    int l = Character.digit(low, 16);
    if (h < 0 || l < 0)
      return null;
    return (byte) (h * 16 + l);
  }

  @Override
  public PdfObjectType getType() {
    return PdfObjectType.BINARY_DATA;
  }

  @Override
  public String getValue() {
    return value;
  }
}
