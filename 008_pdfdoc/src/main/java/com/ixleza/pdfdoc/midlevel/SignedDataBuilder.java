package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.digitalsignatures.PdfContentDigestMethod;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERUTCTime;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.jce.provider.X509CertificateObject;
import org.joda.time.DateTime;

/**
 * Collects what a detached signature carries (certificates, content digest, signing time and the
 * signer's signed digest) and encodes it.
 */
@AtalaInternal
public class SignedDataBuilder {
  private final List<X509CertificateObject> certificates;
  private final PdfContentDigestMethod digestMethod;
  private byte[] externalDigest;

  public SignedDataBuilder(List<X509CertificateObject> certificates, PdfContentDigestMethod digestMethod) {
    this.certificates = certificates;
    this.digestMethod = digestMethod;
  }

  /** The signature the signer's key made over the signed attributes. */
  public void setExternalDigest(byte[] digest) {
    externalDigest = digest;
  }

  public final PdfContentDigestMethod getDigestMethod() {
    return digestMethod;
  }

  /** The DER encoding of the certificates, content digest, signing time and signature. */
  public byte[] getEncodedData(byte[] contentHash, DateTime signingDate) throws IOException {
    ASN1EncodableVector certs = new ASN1EncodableVector();
    for (X509CertificateObject c : certificates)
      certs.add(Certificate.getInstance(encoded(c)));
    ASN1EncodableVector all = new ASN1EncodableVector();
    all.add(new DERSet(certs));
    all.add(new DEROctetString(contentHash));
    all.add(new DERUTCTime(signingDate.toDate()));
    all.add(new DEROctetString(externalDigest));
    return new DERSequence(all).getEncoded();
  }

  private static byte[] encoded(X509CertificateObject c) throws IOException {
    try {
      return c.getEncoded();
    } catch (java.security.cert.CertificateEncodingException e) {
      throw new IOException(e.getMessage());
    }
  }
}
