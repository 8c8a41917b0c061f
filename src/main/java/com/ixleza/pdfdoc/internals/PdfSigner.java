/*
 * Produces a digital signature over a byte array from a private key and a content digest method,
 * using java.security.Signature. The constructor reads the key's algorithm name once and may
 * replace it with a fixed name from the string table. sign then joins the digest's hash name and
 * that algorithm into a signature algorithm name, looks it up with a named provider and signs the
 * data in one pass. Each checked failure from the lookup, key initialisation or signing is
 * rethrown as a PdfException. Messages and fixed names come from a string table built in the
 * static initializer.
 */
package com.ixleza.pdfdoc.internals;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.digitalsignatures.PdfContentDigestMethod;
import com.ixleza.products.AtalaInternal;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;

@AtalaInternal
public class PdfSigner
{
    private PrivateKey privateKey;
    private PdfContentDigestMethod digestMethod;
    /**
     * Holds the key's algorithm name, possibly replaced in the constructor; it is combined with
     * the hash name on every sign call.
     */
    private String algorithm;


    public PdfSigner(PrivateKey privateKey, PdfContentDigestMethod digestMethod)
    {

        this.privateKey = privateKey;
        this.digestMethod = digestMethod;

        // The key must be non-null, since its algorithm name is read here. A name starting with
        // the prefix in slot 9 is replaced by the name in slot 8.
        algorithm = this.privateKey.getAlgorithm();
        if (algorithm.startsWith(strings[9]))
        {
            algorithm = strings[8];
        }
    }

    public byte[] sign( byte[] data )
    {
        // The algorithm name is rebuilt and a new Signature created on every call, so no signing
        // state carries over between calls.
        String name = digestMethod.getHashName() + strings[0] + algorithm;
        Signature signature;
        try {
            try {
                // Looks the algorithm up only in the provider named in slot 1. A missing provider
                // becomes a PdfException naming the algorithm, while a missing algorithm falls
                // through to the outer catch.
                signature = Signature.getInstance(name, strings[1]);
            } catch (NoSuchProviderException e) {
                throw new PdfException(strings[4] + name
                        + strings[6]);
            }            
            // initSign has to precede update and sign; together they hash and sign the whole array
            // at once.
            signature.initSign(privateKey);
            signature.update(data);
            return signature.sign();
        } catch (NoSuchAlgorithmException e) {
            throw new PdfException(strings[5] + name
                    + strings[3]);
        } catch (InvalidKeyException e) {
            // Key failures and signing failures keep the underlying exception's message after a
            // fixed prefix.
            throw new PdfException(strings[2] + e.getMessage());
        } catch (SignatureException e) {
            throw new PdfException(strings[7] + e.getMessage());
        }
    }

    /**
     * Holds the private copies of strings used in the class methods
     */
    private static final String[] strings;
    static {
        // The ten slots are filled in order, one per pass. The default branch stores slot 0, cases
        // 0 through 7 store slots 1 through 8, and case 8 stores slot 9 and publishes the array to
        // strings.
        String[] decoded = new String[10];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextCase = -1;
        outer: while (true) {
            int currentCase = nextCase;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] buffer = chars;
            int checkLength;
            if (length <= 1) {
                checkLength = 0;
            } else {
                checkLength = 1;
            }
            // Works like the PathSegment table: checkLength switches between processing one
            // character with a key picked by position modulo 5 and checking whether the buffer is
            // finished.
            while (true) {
                if (checkLength == 0 && position < limit) {
                    char[] work = buffer;
                    int offset = position;
                    while (true) {
                        char c = work[offset];
                        int key;
                        switch (position % 5) {
                            case 0:
                                key = 103;
                                break;
                            case 1:
                                key = 91;
                                break;
                            case 2:
                                key = 9;
                                break;
                            case 3:
                                key = 42;
                                break;
                            default:
                                key = 72;
                                break;
                        }
                        work[offset] = (char) (c ^ key);
                        position++;
                        if ((limit = limit) != 0) {
                            break;
                        }
                        work = buffer;
                        offset = limit;
                    }
                    checkLength = 1;
                    continue;
                }
                if ((limit = limit) <= position) {
                    // The finished buffer is interned and stored in the slot chosen by the
                    // previous pass.
                    String value = new String(buffer).intern();
                    int offset = limit;
                    switch (currentCase) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            nextCase = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            nextCase = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            nextCase = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            nextCase = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            target = decoded;
                            index = 6;
                            encoded = "";
                            nextCase = 5;
                            continue outer;
                        case 5:
                            target[index] = value;
                            target = decoded;
                            index = 7;
                            encoded = "";
                            nextCase = 6;
                            continue outer;
                        case 6:
                            target[index] = value;
                            target = decoded;
                            index = 8;
                            encoded = "";
                            nextCase = 7;
                            continue outer;
                        case 7:
                            target[index] = value;
                            target = decoded;
                            index = 9;
                            encoded = "";
                            nextCase = 8;
                            continue outer;
                        case 8:
                            target[index] = value;
                            strings = decoded;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextCase = 0;
                            continue outer;
                    }
                }
                checkLength = 0;
            }
        }

    }

}
