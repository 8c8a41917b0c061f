/*
 * Obtains digests by hash name and runs the rest of a stream through one in 8192-byte chunks,
 * returning the finished hash.
 */
package com.ixleza.pdfdoc.internals;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.imageio.stream.ImageInputStream;

/** Digests by hash name (SHA1, SHA256, ...). */
@AtalaInternal
public final class PdfDigestUtil {
  private PdfDigestUtil() {
  }

  public static DigestEngine getDigest(String hashName) {
    try {
      // Example: SHA256 becomes SHA-256 and SHA1 becomes SHA-1, the names MessageDigest expects;
      // names not starting with SHA pass through unchanged.
      return new DigestEngine(MessageDigest.getInstance(hashName.replaceFirst("^SHA", "SHA-")));
    } catch (NoSuchAlgorithmException e) {
      throw new PdfException(e.getMessage());
    }
  }

  /** The digest of the rest of the stream. */
  public static byte[] digest(ImageInputStream data, DigestEngine engine) throws IOException {
    byte[] buffer = new byte[8192];
    int n;
    // Reads from the current position until read returns -1 at end of stream.
    while ((n = data.read(buffer)) > 0)
      engine.update(buffer, 0, n);
    return engine.digest();
  }
}
