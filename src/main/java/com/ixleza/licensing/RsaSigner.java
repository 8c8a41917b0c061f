/*
 * Adds nothing to BouncyCastle's RSADigestSigner; the digest passed in sets the hash that
 * signatures are checked with.
 */
package com.ixleza.licensing;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.signers.RSADigestSigner;

/**
 * RSA (PKCS#1 v1.5) signer that checks license signatures.
 */
class RsaSigner extends RSADigestSigner {
    RsaSigner(Digest digest) {
        super(digest);
    }
}
