/*
 * Holds the inputs to a CMS signature exactly as given, with no copying or checks, and hands them
 * back through getters.
 */
package com.ixleza.pdfdoc.digitalsignatures;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.List;

/** What a CMS signature is made with: the signer's key, its certificate chain and the digest. */
public class CmsInformation {
  private final PrivateKey signerPrivateKey;
  private final List<X509Certificate> certificates;
  private final PdfContentDigestMethod contentDigestMethod;

  public CmsInformation(PrivateKey signerPrivateKey, List<X509Certificate> certificates,
      PdfContentDigestMethod contentDigestMethod) {
    this.signerPrivateKey = signerPrivateKey;
    // The list passed in is kept, not copied, so later changes to it are seen here.
    this.certificates = certificates;
    this.contentDigestMethod = contentDigestMethod;
  }

  public final PrivateKey getSignerPrivateKey() {
    return signerPrivateKey;
  }

  public final List<X509Certificate> getCertificates() {
    return certificates;
  }

  public final PdfContentDigestMethod getContentDigestMethod() {
    return contentDigestMethod;
  }
}
