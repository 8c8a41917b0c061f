/*
 * Wraps a MessageDigest so data can be fed in chunks and the hash taken at the end; digest()
 * finishes the hash and resets the MessageDigest, so the engine can be used again.
 */
package com.ixleza.pdfdoc.internals;

import com.ixleza.products.AtalaInternal;

import java.security.MessageDigest;

/** A running message digest. */
@AtalaInternal
public class DigestEngine {
  private final MessageDigest digest;

  public DigestEngine(MessageDigest digest) {
    this.digest = digest;
  }

  public void update(byte[] data, int offset, int length) {
    digest.update(data, offset, length);
  }

  public byte[] digest() {
    return digest.digest();
  }
}
