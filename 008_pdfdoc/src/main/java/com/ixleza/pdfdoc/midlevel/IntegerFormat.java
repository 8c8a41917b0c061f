package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** How integers are written: in decimal, at least minDigits long. */
@AtalaInternal
public class IntegerFormat {
  private int minDigits = 1;

  public final int getMinDigits() {
    return minDigits;
  }

  public final void setMinDigits(int value) {
    minDigits = value;
  }

  public String format(long value) {
    StringBuilder sb = new StringBuilder(Long.toString(Math.abs(value)));
    while (sb.length() < minDigits)
      sb.insert(0, '0');
    return value < 0 ? "-" + sb : sb.toString();
  }
}
