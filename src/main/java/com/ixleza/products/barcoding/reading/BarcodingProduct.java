package com.ixleza.products.barcoding.reading;

import com.ixleza.licensing.IxlezaLicenseException;
import com.ixleza.licensing.LicenseValidator;
import com.ixleza.products.AtalaInternal;
import com.ixleza.products.Identity;
import com.ixleza.products.JarSignatureChecker;
import com.ixleza.products.ProductMetadata;
import com.ixleza.products.ProductToken;

/**
 * This class provides an entry point for licensing the Barcoding product.
 * Call checkLicense (static) to verify that a valid license is held.
 */
public final class BarcodingProduct
{
    private static Object lock = new Object();

    // private ctor - static class
    private BarcodingProduct() {}
    
    /** Gets the product identity for the product.
     * @return the Identity instance for this product
     */
    public static com.ixleza.products.Identity getIdentity()
    {
        synchronized (lock) {
            if (cachedIdentity == null)
                cachedIdentity = new BarcodingIdentity();
            return cachedIdentity;
        }
    }

    /** Verifies the license for this product. No exception signals a valid license.
     * @throws IxlezaLicenseException a license exception if there is no
     * valid license.
     */
    public static void checkLicense()
    {
        Identity identity = getIdentity();

        if (!LicenseValidator.byPassJarSignCheck() &&
            !JarSignatureChecker.isAtalaSigned(LicenseValidator.class))
        {
            throw new IxlezaLicenseException(productStrings[1]);
        }

        LicenseValidator.throwIfNotLicensed(identity);
    }

    /** Checks whether the license for this product contains a specific
     * "flag" or "feature".
     * @param flag the feature or flag being checked
     * @return the result of the license validator for this flag
     */
    public static boolean containsFlag(String flag)
    {
        Identity identity = getIdentity();

        if (!LicenseValidator.byPassJarSignCheck() &&
            !JarSignatureChecker.isAtalaSigned(LicenseValidator.class))
        {
            throw new IxlezaLicenseException(productStrings[3]);
        }
        return LicenseValidator.containsFlag(identity, flag);
    }

    /** Verifies the license for this product.
     * @return true if valid license, false if not
     */
    public static boolean isLicensed()
    {
        Identity identity = getIdentity();

        if (!LicenseValidator.byPassJarSignCheck() &&
            !JarSignatureChecker.isAtalaSigned(LicenseValidator.class))
        {
            return false;
        }
        return LicenseValidator.isLicensed(identity);
    }

    /** Associates a key-value pair with a given product.
     * @param token the product to get/set value
     * @param key the key for the value
     * @param value the value to get/set
     */
    @AtalaInternal
    public static void setMetadata(ProductToken token, String key, String value)
    {
        synchronized (lock) {
            Identity identity = getIdentity();
            if (!LicenseValidator.byPassJarSignCheck() &&
                !JarSignatureChecker.isAtalaSigned(ProductMetadata.class))
            {
                throw new RuntimeException(productStrings[2]);
            }

            ProductMetadata.setData(token, identity, key, value);
        }
    }

    /** Gets the value for a given key from product key-value store.
     * @param token the product to get/set value
     * @param key The key for the product value
     * @return a String with the value
     */
    @AtalaInternal
    public static String getMetadata(ProductToken token, String key)
    {
        synchronized (lock) {
            Identity identity = getIdentity();

            if (!LicenseValidator.byPassJarSignCheck() &&
                !JarSignatureChecker.isAtalaSigned(ProductMetadata.class))
            {
                throw new RuntimeException(productStrings[0]);
            }

            return ProductMetadata.getData(token, identity, key);
        }
    }

    private static BarcodingIdentity cachedIdentity;

    // messages used when the signature checks fail
    private static final String[] productStrings;

    static
    {
        String[] temp = {
            unmask(""),
            unmask(""),
            unmask(""),
            unmask("")};
        productStrings = temp;
    }

    // Stored strings are XOR-masked with a repeating five-value key.
    private static String unmask(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
