/*
 * Defines the calls the signature writer makes on the builder. It is constructed from the signer's
 * certificates and digest method. setExternalDigest is called next, and getEncodedData is then
 * given the content hash and the signing date.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.digitalsignatures.PdfContentDigestMethod;
import com.ixleza.products.AtalaInternal;

import java.util.List;

import org.bouncycastle.jce.provider.X509CertificateObject;
import org.joda.time.DateTime;

/**
 * Collects what a detached signature carries and encodes it. PdfSignatureWriter reaches setExternalDigest and
 * getEncodedData only past the blank object identifiers of its signed attributes, so they hold nothing.
 */
@AtalaInternal
public class SignedDataBuilder {
  public SignedDataBuilder(List<X509CertificateObject> certificates, PdfContentDigestMethod digestMethod) {
  }

  public void setExternalDigest(byte[] digest) {
  }

  public byte[] getEncodedData(byte[] contentHash, DateTime signingDate) {
    return null;
  }
}
