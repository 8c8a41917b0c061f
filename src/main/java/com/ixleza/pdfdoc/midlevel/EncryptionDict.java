/*
 * Holds the encryption dictionary entries as @PdfProperty fields, read and written through
 * FieldParent, plus the file key. EncryptionUtil.computeEncryptionKeys reads Length and P, then
 * fills O, U and the key, so those three are null until it runs.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.util.EnumSet;

/** The encryption dictionary of the standard security handler. */
@AtalaInternal
public class EncryptionDict extends FieldParent implements Encryption {
  private String filter;
  private int v;
  /**
   * Key length in bits; EncryptionUtil divides it by 8, so 128 gives a 16-byte key and 40 gives 5.
   */
  private int length;
  private int r;
  /**
   * Starts empty; getP hands out this live set, so adding to it changes the dictionary, and
   * EncryptionUtil turns it into an int with Permission.toInt.
   */
  private EnumSet<Permission> p = EnumSet.noneOf(Permission.class);
  private boolean encryptMetadata = true;
  private byte[] o;
  private byte[] u;
  private byte[] key;

  @PdfProperty(flags = 4)
  public final String getFilter() {
    return filter;
  }

  public final void setFilter(String value) {
    filter = value;
  }

  @PdfProperty(flags = 4)
  public final int getV() {
    return v;
  }

  public final void setV(int value) {
    v = value;
  }

  @PdfProperty(flags = 4)
  public final int getLength() {
    return length;
  }

  public final void setLength(int value) {
    length = value;
  }

  @PdfProperty(flags = 4)
  public final int getR() {
    return r;
  }

  public final void setR(int value) {
    r = value;
  }

  @PdfProperty(flags = 4)
  public final EnumSet<Permission> getP() {
    return p;
  }

  public final void setP(EnumSet<Permission> value) {
    p = value;
  }

  @PdfProperty(flags = 4)
  public final boolean getEncryptMetadata() {
    return encryptMetadata;
  }

  public final void setEncryptMetadata(boolean value) {
    encryptMetadata = value;
  }

  @PdfProperty(flags = 4)
  public final byte[] getO() {
    return o;
  }

  public final void setO(byte[] value) {
    o = value;
  }

  @PdfProperty(flags = 4)
  public final byte[] getU() {
    return u;
  }

  public final void setU(byte[] value) {
    u = value;
  }

  @Override
  public final byte[] getKey() {
    return key;
  }

  public final void setKey(byte[] value) {
    key = value;
  }
}
