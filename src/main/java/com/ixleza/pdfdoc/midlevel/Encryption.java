/*
 * Gives a writer the file key, which EncryptionDict holds once computed.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The encryption a writer applies: its key. */
@AtalaInternal
public interface Encryption {
  byte[] getKey();
}
