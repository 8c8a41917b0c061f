/*
 * Provides a static licensing front for this product. Each query first fetches one lazily created
 * identity, guarded by a single lock. Unless LicenseValidator.byPassJarSignCheck() returns true,
 * it then asks JarSignatureChecker whether LicenseValidator is signed, or ProductMetadata for the
 * metadata methods, before delegating to that class with the identity. A failed check throws from
 * checkLicense, containsFlag, getFlag and the metadata methods, while isLicensed returns false.
 * getExpirationDate and getIsEvaluation delegate directly, without the signature check.
 */
package com.ixleza.products.ocr;

import com.ixleza.licensing.IxlezaLicenseException;
import com.ixleza.licensing.LicenseValidator;
import com.ixleza.products.AtalaInternal;
import com.ixleza.products.Identity;
import com.ixleza.products.JarSignatureChecker;
import com.ixleza.products.ProductMetadata;
import com.ixleza.products.ProductToken;

import java.util.Date;

public final class JoltOcrProduct {
    private JoltOcrProduct() {
    }

    /**
     * Created on the first getIdentity call and reused afterwards; it is read and written only
     * while holding lock.
     */
    private static JoltOcrIdentity cachedIdentity;
    
    /**
     * Assigned in the static initializer at the end of the class, which completes before any
     * static method here can be called from outside, so the synchronized blocks always have a
     * monitor.
     */
    private static Object lock;
    
    public static Identity getIdentity()
    {
        // Serializing the null check and the creation means concurrent first callers all receive
        // the same instance.
        synchronized (lock) {
            if (cachedIdentity == null) {
                cachedIdentity = new JoltOcrIdentity();
            }
            return cachedIdentity;
        }
    }

    public static void checkLicense()
    {
        Identity id = getIdentity();
        if (!LicenseValidator.byPassJarSignCheck()) {
            boolean check = false;
            try {
                check = JarSignatureChecker.isAtalaSigned(LicenseValidator.class);
                if (!check)
                    throw new IxlezaLicenseException(strings[3]);
            }
            catch(IxlezaLicenseException lex) {
                throw lex;
            }
        }
        // Reached only when the signature check was bypassed or passed; the validator then decides
        // whether to throw for this identity.
        LicenseValidator.throwIfNotLicensed(id);
    }
    
    public static boolean containsFlag(String flag)
    {
        Identity id = getIdentity();
        if (!LicenseValidator.byPassJarSignCheck()) {
            boolean check = false;
            try {
                check = JarSignatureChecker.isAtalaSigned(LicenseValidator.class);
                if (!check)
                    throw new IxlezaLicenseException(strings[0]);
            }
            catch(IxlezaLicenseException lex) {
                throw lex;
            }
        }
        return LicenseValidator.containsFlag(id, flag);
    }
    
    public static String getFlag(String flagName)
    {
        Identity id = getIdentity();
        if (!LicenseValidator.byPassJarSignCheck()) {
            boolean check = false;
            try {
                check = JarSignatureChecker.isAtalaSigned(LicenseValidator.class);
                if (!check)
                    throw new IxlezaLicenseException(strings[4]);
            }
            catch(IxlezaLicenseException lex) {
                throw lex;
            }
        }
        return LicenseValidator.getFlagValue(id, flagName);
    }

    public static boolean isLicensed()
    {
        Identity id = getIdentity();
        if (!LicenseValidator.byPassJarSignCheck()) {
            boolean check = false;
            try {
                check = JarSignatureChecker.isAtalaSigned(LicenseValidator.class);
                // Unlike the other checks, an unsigned validator yields false here instead of an
                // exception, so callers can branch on the result.
                if (!check)
                    return false;
            }
            catch(IxlezaLicenseException lex) {
                throw lex;
            }
        }
        return LicenseValidator.isLicensed(id);
    }
    
    @AtalaInternal
    public static void setMetadata(ProductToken pt, String key, String value)
    {
        // The whole method holds lock; the nested getIdentity call locks the same monitor again,
        // which Java allows because monitors are reentrant.
        synchronized (lock) {
            Identity id = getIdentity();
            if (!LicenseValidator.byPassJarSignCheck()) {
                boolean check = false;
                try {
                    // Here ProductMetadata's signature is checked, since that is the class that
                    // receives the data.
                    check = JarSignatureChecker.isAtalaSigned(ProductMetadata.class);
                    if (!check)
                        throw new RuntimeException(strings[2]);
                }
                catch(IxlezaLicenseException lex) {
                    throw lex;
                }
            }
            ProductMetadata.setData(pt, id, key, value);
        }
    }

    @AtalaInternal
    public static String getMetadata(ProductToken pt, String key)
    {
        synchronized (lock) {
            Identity id = getIdentity();
            if (!LicenseValidator.byPassJarSignCheck()) {
                boolean check = false;
                try {
                    check = JarSignatureChecker.isAtalaSigned(ProductMetadata.class);
                    if (!check) 
                        throw new RuntimeException(strings[1]);
                }
                catch(IxlezaLicenseException lex) {
                    throw lex;
                }
            }
            return ProductMetadata.getData(pt, id, key);
        }
    }
    
    public static Date getExpirationDate()
    {
        // Takes no signature check and no lock beyond the one inside getIdentity.
        return LicenseValidator.getExpirationDate(getIdentity());
    }
    
    public static boolean getIsEvaluation()
    {
        return LicenseValidator.getIsEvaluation(getIdentity());
    }

    private static final String[] strings;
    
    // Decodes the obfuscated string table by XOR-ing each char with a rotating key.
    static {
        String[] stringTable = new String[5];
        String[] encoded = { "", "", "", "", "" };
        int[] key = { 47, 52, 22, 45, 68};
        for (int target = 0; target < encoded.length; target++) {
            char[] ca = encoded[target].toCharArray();
            int pos = 0;
            while (pos < ca.length) {
                ca[pos] = (char)(ca[pos] ^ key[pos % 5]);
                pos++;
            }
            String fullString = new String(ca).intern();
            stringTable[target] = fullString;
        }
        strings = stringTable;
        lock = new Object();
    }
}
