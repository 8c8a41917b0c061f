/*
 * Writes a PDF signature dictionary whose signature bytes are filled in only after the rest of the
 * document has been written. writeProperties stamps the signing time and reserves a zero-filled
 * hex placeholder, sized from a trial signature, while recording stream offsets around it.
 * writeCustomProperty then prints a byte range whose last length is left to be patched, and a
 * deferred task wrapping this writer is registered. completeWritingHash patches that length,
 * hashes the two ranges that skip the placeholder, builds a CMS signature and overwrites the
 * placeholder. The offset fields carry state between these steps, so writeProperties must run
 * before completeWritingHash.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.io.ByteArrayImageInputStream;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.digitalsignatures.BaseSignature;
import com.ixleza.pdfdoc.digitalsignatures.PdfContentDigestMethod;
import com.ixleza.pdfdoc.internals.DigestEngine;
import com.ixleza.pdfdoc.internals.PdfDigestUtil;
import com.ixleza.pdfdoc.internals.PdfSigner;
import com.ixleza.products.AtalaInternal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.imageio.stream.ImageInputStream;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DEREnumerated;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTCTime;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.jce.provider.X509CertParser;
import org.bouncycastle.jce.provider.X509CertificateObject;
import org.bouncycastle.x509.util.StreamParsingException;
import org.joda.time.DateTime;

@AtalaInternal
public class PdfSignatureWriter extends PdfPropertyWriter
{
    BaseSignature signature;
    DateTime signingTime;

    /**
     * Position of the '<' that opens the placeholder; it is also the length of the first hashed
     * range, which starts at 0.
     */
    long contentsOffset;
    /**
     * Position just after the closing '>'; the second hashed range starts here and runs to the end
     * of the document.
     */
    long signatureObjectEnd;
    /**
     * Where the last byte range number is written over once the document length is known.
     */
    long byteRangeLengthPos;
    /**
     * Byte count reserved for the signature, which is the trial signature length plus 8; any final
     * signature longer than this is rejected.
     */
    int placeholderSize;
    /**
     * First hex digit of the placeholder; the final signature is written starting here.
     */
    long hexDataStart;
    /**
     * Position after the last hex digit; hexDataEnd+1 skips the '>' and becomes the start of the
     * second range.
     */
    long hexDataEnd;
    long hexDataLength;

    public PdfSignatureWriter(BaseSignature signature)
    {
        this.signature = signature;
        // Only a default; writeProperties replaces it with the document writer's signing time.
        this.signingTime = DateTime.now();
    }

    @Override
    protected void writeProperties(XrefEntry reference, PdfDocumentWriter writer) throws IOException
    {
        // The same signingTime goes into setM and into the signed attributes, so the two times
        // agree.
        signingTime = writer.getSigningTime();
        setM(signingTime);

        // Must run before super.writeProperties, because the byte range printed by
        // writeCustomProperty uses contentsOffset and hexDataEnd set here.
        reservePlaceholder(reference, writer);

        super.writeProperties(reference, writer);

        // The hash cannot be computed yet, since the end of the document is unknown, so it is
        // queued as a deferred task.
        writer.getCloneServices().registerDeferredTask(new DeferredTask<>(new SignatureHashTask(this), writer));
    }


    private void reservePlaceholder(XrefEntry reference, PdfDocumentWriter writer) throws IOException
    {
        try
        {
            // the signature contents are written without encryption
            writer.suspendEncryption();

            AnnotationIO.writeName(STRINGS[13], reference, writer);
            // compute a trial signature to size the placeholder
            byte[] placeholder = new byte[1024];
            // The trial signs 1024 zero bytes only to learn the encoded size; its bytes are thrown
            // away.
            byte[] sig = computeSignature(placeholder, new ByteArrayImageInputStream(placeholder));
            placeholderSize = sig.length + 8;
            byte[] sigPlace = new byte[placeholderSize];

            // Each flush before getStreamPosition pushes buffered characters to the base stream so
            // the recorded offsets are exact.
            writer.getWriter().flush();
            contentsOffset = writer.getWriter().getBaseStream().getStreamPosition();
            writer.getWriter().print('<');
            writer.getWriter().flush();
            hexDataStart = writer.getWriter().getBaseStream().getStreamPosition();
            // sigPlace is all zeros, so the placeholder is a run of zero hex digits; a shorter
            // final signature overwrites only its front part.
            String hex = PdfHexEncoder.toPdfString(sigPlace, false);
            writer.getWriter().print(hex);
            writer.getWriter().flush();
            hexDataEnd = writer.getWriter().getBaseStream().getStreamPosition();
            hexDataLength = hexDataEnd - hexDataStart;
            writer.getWriter().print('>');
            writer.getWriter().flush();
            signatureObjectEnd = writer.getWriter().getBaseStream().getStreamPosition();
            writer.getWriter().println();
        }
        finally
        {
            // Encryption is restored in finally, so it resumes even if trial signing throws.
            writer.resumeEncryption();
        }
    }

    @Override
    protected boolean isPropertyCustomStreamed(String propertyName, PropertySpec spec)
    {
        if (STRINGS[5].equals(propertyName))
            return true;
        return super.isPropertyCustomStreamed(propertyName, spec);
    }

    @Override
    protected boolean writeCustomProperty(String propertyName, Object value, PropertySpec spec, HashMap<String, PdfWritable> refs, XrefEntry reference, PdfDocumentWriter writer) throws IOException
    {
        // Returning true here writes nothing for this property.
        if (STRINGS[10].equals(propertyName))
            return true;
        if (STRINGS[6].equals(propertyName))
        {
            AnnotationIO.writeName(STRINGS[9], reference, writer);
            // Prints the first two range numbers: the gap starts at the '<' (contentsOffset) and
            // the second range resumes just past the '>' (hexDataEnd+1).
            writer.getWriter().print(STRINGS[7]
                    + contentsOffset + " "
                    + (hexDataEnd+1)   + " ");
            writer.getWriter().flush();
            // remember where the length of the last range goes; it is written once the document is complete
            byteRangeLengthPos = writer.getWriter().getBaseStream().getStreamPosition();
            writer.getWriter().println(STRINGS[8]);
            return true;
        }
        return super.writeCustomProperty(propertyName, value, spec, refs, reference, writer);
    }

    public void completeWritingHash(PdfDocumentWriter writer) throws IOException
    {
        writer.getWriter().flush();
        long localHashEnd = writer.getWriter().getBaseStream().getStreamPosition();
        // The second range runs from just after the placeholder to the current end; for example,
        // an end of 50000 with signatureObjectEnd 4002 gives 45998.
        long localHashDataLength = localHashEnd - signatureObjectEnd;
        try
        {
            // proceed back to the end of the byte range and write the length
            writer.getWriter().getBaseStream().seek(byteRangeLengthPos);
            // The length is patched before hashing, so the hash covers the final byte range text.
            writer.getWriter().print(localHashDataLength);
            writer.getWriter().flush();

            // calculate hash

            long[] ranges = new long[]{0, (int) contentsOffset, (int) (hexDataEnd+1), (int) localHashDataLength};
            ImageInputStream data = writer.getWriter().getBaseStream();
            ImageInputStream hashStream = PdfSignatureWriter.getContentInfoDataAsStream(ranges, data, STRINGS[11]);
            byte[] sig = this.computeSignature(null, hashStream);

            // the signature must fit into the reserved placeholder
            if (sig.length > placeholderSize)
                throw new PdfException(STRINGS[12]);

            // seek to sig position and write signature
            writer.getWriter().getBaseStream().seek(hexDataStart);
            String hex = PdfHexEncoder.toPdfString(sig, false);
            writer.getWriter().print(hex);
            writer.getWriter().flush();
        }
        finally
        {
            // return back to the end of the document
            writer.getWriter().getBaseStream().seek(localHashEnd);
        }
    }

    /**
     * Builds one stream over several windows of input; chunks holds (offset, size) pairs, and
     * integer division drops a trailing odd entry. Sizes are cast to int.
     */
    public static ImageInputStream getContentInfoDataAsStream(long[] chunks, ImageInputStream input, String debugLabel)
    {
        List<ImageInputStream> buffers = new ArrayList<ImageInputStream>();
        // chunks holds (offset, size) pairs
        for (int i = 0; i < chunks.length / 2; i++)
        {
            long offset = chunks[2*i];
            int size = (int)chunks[2*i+1];
            buffers.add(new SubRangeImageInputStream(input, offset, size));
        }

        return new ConcatenatedImageInputStream(buffers);
    }

    /**
     * Digests localCopy with the CMS digest method and wraps that hash in signed attributes with
     * no revocation data. It signs their encoding with the signer's private key, then asks
     * SignedDataBuilder for the final encoding. Any exception becomes a PdfException that carries
     * its message.
     */
    private byte[] computeSignature(byte[] placeholder, ImageInputStream localCopy) throws IOException
    {
        try
        {
            List<X509CertificateObject> bcCertList = toCertificateObjects(signature.getCmsInformation().getCertificates());
            PdfContentDigestMethod digestName = signature.getCmsInformation().getContentDigestMethod();
            DigestEngine dig = PdfDigestUtil.getDigest(digestName.getHashName());

            SignedDataBuilder sdb = new SignedDataBuilder(bcCertList, digestName);

            byte[] contentHash = PdfDigestUtil.digest(localCopy, dig);

            Collection<byte[]> emptyCertList = null;
            byte[] encodedAttributes = createSignedData(contentHash, signingTime, null, emptyCertList).getEncoded(STRINGS[14]);

            // sign the encoded signed attributes with the signer's private key
            PdfSigner ps = new PdfSigner(signature.getCmsInformation().getSignerPrivateKey(), digestName);
            byte[] attributesSignature = ps.sign(encodedAttributes);

            sdb.setExternalDigest(attributesSignature);
            return sdb.getEncodedData(contentHash, signingTime);
        }
        catch (Exception e)
        {
            throw new PdfException(STRINGS[15] + e.getMessage());
        }
    }

    /**
     * Re-parses each certificate from its encoding into a Bouncy Castle object; certificates whose
     * encoding fails are dropped, so the result can be shorter than the input.
     */
    private static List<X509CertificateObject> toCertificateObjects(List<X509Certificate> certs) throws StreamParsingException
    {
        List<X509CertificateObject> bcCertList = new ArrayList<X509CertificateObject>();
        X509CertificateObject currentCert;
        for (X509Certificate c : certs)
        {
            X509CertParser certParser = new X509CertParser();
            try
            {
                certParser.engineInit(new ByteArrayInputStream(c.getEncoded()));
                currentCert = (X509CertificateObject) certParser.engineRead();
                bcCertList.add(currentCert);
            }
            catch (CertificateEncodingException e)
            {
                // certificates that cannot be encoded are skipped
            }
        }
        return bcCertList;
    }

    /**
     * Builds the set of signed attributes, optionally with revocation information.
     */

    private static DERSet createSignedData(byte[] hash, DateTime signingTime, byte[] ocspResponse, Collection<byte[]> ocspCerts)
    {
        // Each attribute is a SEQUENCE of an object identifier followed by a SET that holds its
        // value.
        ASN1EncodableVector signedAttrs = new ASN1EncodableVector();
        ASN1EncodableVector sigCertAttr = new ASN1EncodableVector();
        sigCertAttr.add(new DERObjectIdentifier(STRINGS[2]));
        sigCertAttr.add(new DERSet(new DERObjectIdentifier(STRINGS[4])));
        signedAttrs.add(new DERSequence(sigCertAttr));

        ASN1EncodableVector signingTimeAttr = new ASN1EncodableVector();
        signingTimeAttr.add(new DERObjectIdentifier(STRINGS[3]));
        signingTimeAttr.add(new DERSet(new DERUTCTime(signingTime.toDate())));
        signedAttrs.add(new DERSequence(signingTimeAttr));
        ASN1EncodableVector contentMdAttr = new ASN1EncodableVector();
        contentMdAttr.add(new DERObjectIdentifier(STRINGS[0]));
        contentMdAttr.add(new DERSet(new DEROctetString(hash)));
        signedAttrs.add(new DERSequence(contentMdAttr));
        // hasCertificates becomes true only if at least one entry is non-null; a null or all-null
        // collection adds no certificate part.
        boolean hasCertificates = false;
        if (ocspCerts != null)
        {
            for (byte[] ocspCert : ocspCerts)
            {
                if (ocspCert == null)
                    continue;
                hasCertificates = true;
                break;
            }
        }

        // The revocation attribute is added only when there is a response or at least one
        // certificate.
        if (ocspResponse != null || hasCertificates)
        {
            ASN1EncodableVector revocationAttr = new ASN1EncodableVector();
            revocationAttr.add(new DERObjectIdentifier(STRINGS[1]));
            ASN1EncodableVector revocationInfo = new ASN1EncodableVector();
            if (hasCertificates)
            {
                ASN1EncodableVector collected = new ASN1EncodableVector();
                ASN1InputStream tempStream;
                for (byte[] ocspCert : ocspCerts)
                {
                    if (ocspCert == null)
                        continue;
                    // Each certificate is parsed as one ASN.1 object; unreadable entries are
                    // skipped, so the sequence can hold fewer items than ocspCerts.
                    tempStream = new ASN1InputStream(ocspCert);
                    try
                    {
                        collected.add(tempStream.readObject());
                    }
                    catch (IOException e)
                    {
                        // entries that cannot be parsed are skipped
                    }
                    finally
                    {
                        if (tempStream != null) try {tempStream.close();} catch (IOException ignored){}
                    }
                }
                // Certificates go under explicit tag 0, responses under explicit tag 1.
                revocationInfo.add(new DERTaggedObject(true, 0, new DERSequence(collected)));
            }
            if (ocspResponse != null)
            {
                // res SEQ OF OCSPResponse
                // OCSPResponse  ::=  SEQUENCE  {
                //    responseStatus  OCSPResponseStatus,
                //    responseBytes   [0] EXPLICIT ResponseBytes OPTIONAL }
                //
                //  ResponseBytes ::=  SEQUENCE  {
                //    responseType  OBJECT IDENTIFIER,
                //    response      OCTET STRING }

                DEROctetString responseOctets = new DEROctetString(ocspResponse);
                ASN1EncodableVector responses = new ASN1EncodableVector();
                ASN1EncodableVector responseBytes = new ASN1EncodableVector();
                responseBytes.add(OCSPObjectIdentifiers.id_pkix_ocsp_basic);
                responseBytes.add(responseOctets);
                // The raw response is wrapped as an OCSPResponse with status 0 and basic-response
                // bytes.
                DEREnumerated respStatus = new DEREnumerated(0); // successful status
                ASN1EncodableVector ocspResp = new ASN1EncodableVector();
                ocspResp.add(respStatus);
                ocspResp.add(new DERTaggedObject(true, 0, new DERSequence(responseBytes)));
                responses.add(new DERSequence(ocspResp));
                revocationInfo.add(new DERTaggedObject(true, 1, new DERSequence(responses)));
            }
            revocationAttr.add(new DERSet(new DERSequence(revocationInfo)));
            signedAttrs.add(new DERSequence(revocationAttr));
        }
        return new DERSet(signedAttrs);
    }

    /**
     * Package-level entry point for building attributes with revocation data; computeSignature
     * itself passes none.
     */
    static DERSet createSignedDataWithOcsp(byte[] hashDoc, DateTime signingTime, byte[] ocspResponse, Collection<byte[]> certs)
    {
        return createSignedData(hashDoc, signingTime, ocspResponse, certs);
    }

    /**
     * Decoded once, when the class is initialised.
     */
    private static final String[] STRINGS = decodeStrings(new String[]{
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""});

    // each string is masked with a repeating five-value XOR key
    private static String[] decodeStrings(String[] encoded)
    {
        // Each character at index i is XORed with key[i % 5] and the result is interned; for
        // example, index 7 uses key[2], which is 34. The array is changed in place and returned.
        int[] key = {101, 88, 34, 6, 5};
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            while (i < chars.length)
            {
                chars[i] = (char) (chars[i] ^ key[i % 5]);
                i++;
            }
            encoded[n] = new String(chars).intern();
        }
        return encoded;
    }
}
