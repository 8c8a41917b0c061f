/*
 * Holds one lazily created JoltOfficeIdentity and routes license and metadata calls through it.
 * Each public method other than getIdentity first obtains the identity. Unless LicenseValidator
 * reports the bypass, it then checks that LicenseValidator or ProductMetadata carries the expected
 * jar signature before delegating. The shared lock object guards identity creation and both
 * metadata methods, and the static initializer sets it before any static method can run.
 */
package com.ixleza.products.office;

import com.ixleza.licensing.IxlezaLicenseException;
import com.ixleza.licensing.LicenseValidator;
import com.ixleza.products.AtalaInternal;
import com.ixleza.products.Identity;
import com.ixleza.products.JarSignatureChecker;
import com.ixleza.products.ProductMetadata;
import com.ixleza.products.ProductToken;

public class JoltOfficeProduct {
    private static Object lock;
    private static JoltOfficeIdentity identity;
    private static final String[] STRINGS;

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private JoltOfficeProduct() {
    }

    public static Identity getIdentity() {
        Object object = lock;
        synchronized (object) {
            // The check runs under the lock, so concurrent first callers create exactly one
            // identity.
            if (identity == null) {
                identity = new JoltOfficeIdentity();
            }
            return identity;
        }
    }

    public static void checkLicense() {
        Identity identity = JoltOfficeProduct.getIdentity();
        // When the bypass is not reported, an unsigned LicenseValidator class makes this throw
        // before throwIfNotLicensed is reached.
        if (!LicenseValidator.byPassJarSignCheck() && !JarSignatureChecker.isAtalaSigned(LicenseValidator.class)) {
            throw new IxlezaLicenseException(STRINGS[0]);
        }
        LicenseValidator.throwIfNotLicensed(identity);
    }

    public static boolean containsFlag(String flag) {
        Identity identity = JoltOfficeProduct.getIdentity();
        if (!LicenseValidator.byPassJarSignCheck() && !JarSignatureChecker.isAtalaSigned(LicenseValidator.class)) {
            throw new IxlezaLicenseException(STRINGS[1]);
        }
        return LicenseValidator.containsFlag(identity, flag);
    }

    public static boolean isLicensed() {
        Identity identity = JoltOfficeProduct.getIdentity();
        if (!LicenseValidator.byPassJarSignCheck() && !JarSignatureChecker.isAtalaSigned(LicenseValidator.class)) {
            // Unlike checkLicense and containsFlag, a failed signature check here reports
            // unlicensed instead of throwing.
            return false;
        }
        return LicenseValidator.isLicensed(identity);
    }

    @AtalaInternal
    public static void setMetadata(ProductToken productToken, String key, String value) {
        Object object = lock;
        synchronized (object) {
            // getIdentity takes the same lock again, which does not deadlock because Java monitors
            // are reentrant for the thread that already holds them.
            Identity identity = JoltOfficeProduct.getIdentity();
            // The metadata methods check ProductMetadata's signature rather than
            // LicenseValidator's, and fail with a plain RuntimeException.
            if (!LicenseValidator.byPassJarSignCheck() && !JarSignatureChecker.isAtalaSigned(ProductMetadata.class)) {
                throw new RuntimeException(STRINGS[3]);
            }
            ProductMetadata.setData(productToken, identity, key, value);
        }
    }

    @AtalaInternal
    public static String getMetadata(ProductToken productToken, String key) {
        Object object = lock;
        synchronized (object) {
            Identity identity = JoltOfficeProduct.getIdentity();
            if (!LicenseValidator.byPassJarSignCheck() && !JarSignatureChecker.isAtalaSigned(ProductMetadata.class)) {
                throw new RuntimeException(STRINGS[2]);
            }
            return ProductMetadata.getData(productToken, identity, key);
        }
    }

    static {
        String[] strings = new String[4];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        STRINGS = strings;
        lock = new Object();
    }

    // XORs each character with a key that repeats every five characters.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key = switch (i % 5) {
                case 0 -> 119;
                case 1 -> 104;
                case 2 -> 56;
                case 3 -> 92;
                default -> 32;
            };
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
