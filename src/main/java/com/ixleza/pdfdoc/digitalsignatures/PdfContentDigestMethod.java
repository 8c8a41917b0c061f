/*
 * Each digest carries a fixed name string equal to its constant name, so SHA384 gives "SHA384".
 */
package com.ixleza.pdfdoc.digitalsignatures;

/** The digest a signature is computed over. */
public enum PdfContentDigestMethod {
  SHA1("SHA1"), SHA256("SHA256"), SHA384("SHA384"), SHA512("SHA512");

  private final String hashName;

  PdfContentDigestMethod(String hashName) {
    this.hashName = hashName;
  }

  /** The name used in signature algorithm names, such as SHA256 in SHA256withRSA. */
  public String getHashName() {
    return hashName;
  }
}
