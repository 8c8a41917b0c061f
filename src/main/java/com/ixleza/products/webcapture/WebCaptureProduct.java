package com.ixleza.products.webcapture;

import com.ixleza.licensing.IxlezaLicenseException;
import com.ixleza.licensing.LicenseValidator;
import com.ixleza.products.AtalaInternal;
import com.ixleza.products.Identity;
import com.ixleza.products.ProductMetadata;
import com.ixleza.products.ProductToken;
import com.ixleza.products.JarSignatureChecker;

public final class WebCaptureProduct {
    private static WebCaptureIdentity cachedIdentity;
    private static Object lock;
    private static final String strings[];
    // Decodes the obfuscated string constants.
    static {
	String[] encoded = { "mT\"2 \";3", "mT\"&*\u0015", "j* \u0004",
			     "mT\"6 !$" };
	String[] decoded = new String[encoded.length];
	for (int index = 0; index < encoded.length; index++) {
	    char[] cs = encoded[index].toCharArray();
	    for (int position = 0; position < cs.length; position++) {
		int key;
		switch (position % 5) {
		case 0:
		    key = 81;
		    break;
		case 1:
		    key = 40;
		    break;
		case 2:
		    key = 14;
		    break;
		case 3:
		    key = 114;
		    break;
		default:
		    key = 55;
		    break;
		}
		cs[position] = (char) (cs[position] ^ key);
	    }
	    decoded[index] = new String(cs).intern();
	}
	strings = decoded;
	lock = new Object();
    }

    private WebCaptureProduct() {
    }

    public static Identity getIdentity() {
	synchronized (lock) {
	    if (cachedIdentity == null)
		cachedIdentity = new WebCaptureIdentity();
	    return cachedIdentity;
	}
    }

    public static void checkLicense() {
	Identity identity = getIdentity();
	if (!LicenseValidator.byPassJarSignCheck()) {
	    if (!JarSignatureChecker.isAtalaSigned(LicenseValidator.class))
		throw new IxlezaLicenseException(strings[1]);
	}
	LicenseValidator.throwIfNotLicensed(identity);
    }

    public static boolean isLicensed() {
	Identity identity = getIdentity();
	if (!LicenseValidator.byPassJarSignCheck()) {
	    if (!JarSignatureChecker.isAtalaSigned(LicenseValidator.class))
		return false;
	}
	return LicenseValidator.isLicensed(identity);
    }

    public static boolean isVrsLicensed() {
	return LicenseValidator.containsFlag(getIdentity(), strings[2]);
    }

    @AtalaInternal
    public static void setMetadata(ProductToken token, String key,
				   String value) {
	synchronized (lock) {
	    Identity identity = getIdentity();
	    if (!LicenseValidator.byPassJarSignCheck()) {
		if (!JarSignatureChecker
			.isAtalaSigned(ProductMetadata.class))
		    throw new RuntimeException(strings[3]);
	    }
	    ProductMetadata.setData(token, identity, key, value);
	}
    }

    @AtalaInternal
    public static String getMetadata(ProductToken token, String key) {
	synchronized (lock) {
	    Identity identity = getIdentity();
	    if (!LicenseValidator.byPassJarSignCheck()) {
		if (!JarSignatureChecker
			.isAtalaSigned(ProductMetadata.class))
		    throw new RuntimeException(strings[0]);
	    }
	    return ProductMetadata.getData(token, identity, key);
	}
    }
}
