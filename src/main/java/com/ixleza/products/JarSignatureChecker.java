/*
 * Static-only helper. The private constructor blocks instances, and isAtalaSigned returns false
 * for every class passed to it, null included.
 */
package com.ixleza.products;

/**
 * Tells whether a class is signed by the toolkit's maker. The maker's
 * certificate does not ship with the toolkit, so no signature can be shown to
 * be the maker's: the answer is always no.
 */
public final class JarSignatureChecker {

    private JarSignatureChecker() {
    }

    public static boolean isAtalaSigned(Class<?> type) {
        return false;
    }
}
