/*
 * Exposes one shared imaging identity and gates licensing and metadata access on it. getIdentity
 * lazily builds the identity under a lock, and every other method fetches it first. Unless
 * LicenseValidator.byPassJarSignCheck returns true, each check first asks JarSignatureChecker
 * about the signature of LicenseValidator or ProductMetadata before delegating. checkLicense
 * throws on a failed check, while isLicensed returns false.
 */
package com.ixleza.products.imaging;

import com.ixleza.licensing.IxlezaLicenseException;
import com.ixleza.licensing.LicenseValidator;
import com.ixleza.products.AtalaInternal;
import com.ixleza.products.Identity;
import com.ixleza.products.JarSignatureChecker;
import com.ixleza.products.ProductMetadata;
import com.ixleza.products.ProductToken;

public final class ImagingProduct {
	private static ImagingIdentity cachedIdentity;
	/**
	 * Created in the static block after the string table; guards cachedIdentity and serializes
	 * metadata reads and writes.
	 */
	private static Object lock;
	private static final String strings[];
	// Decodes the obfuscated string constants.
	static {
		String[] encoded = { "F\u007f\u0019 U|71", "F\u007f\u0019 U|>\"", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] cs = encoded[index].toCharArray();
			for (int position = 0; position < cs.length; position++) {
				int key;
				switch (position % 5) {
				case 0:
					key = 3;
					break;
				case 1:
					key = 66;
					break;
				case 2:
					key = 11;
					break;
				case 3:
					key = 45;
					break;
				default:
					key = 35;
					break;
				}
				// This is the same position-keyed XOR as ImagingIdentity, but with its own five
				// keys.
				cs[position] = (char) (cs[position] ^ key);
			}
			decoded[index] = new String(cs).intern();
		}
		strings = decoded;
		lock = new Object();
	}

	private ImagingProduct() {
	}

	public static Identity getIdentity() {
		// Holding the lock makes the null check and the assignment atomic, so concurrent callers
		// all get one instance.
		synchronized (lock) {
			if (cachedIdentity == null)
				cachedIdentity = new ImagingIdentity();
			return cachedIdentity;
		}
	}

	public static void checkLicense() {
		Identity identity = getIdentity();
		if (!LicenseValidator.byPassJarSignCheck()) {
			if (!JarSignatureChecker
					.isAtalaSigned(LicenseValidator.class))
				throw new IxlezaLicenseException(strings[1]);
		}
		LicenseValidator.throwIfNotLicensed(identity);
	}

	public static boolean isLicensed() {
		Identity identity = getIdentity();
		if (!LicenseValidator.byPassJarSignCheck()) {
			if (!JarSignatureChecker
					.isAtalaSigned(LicenseValidator.class))
				return false;
		}
		return LicenseValidator.isLicensed(identity);
	}

	@AtalaInternal
	public static void setMetadata(ProductToken token, String key,
			String value) {
		// getIdentity takes this monitor again; Java monitors are reentrant, so the nesting cannot
		// deadlock.
		synchronized (lock) {
			Identity identity = getIdentity();
			if (!LicenseValidator.byPassJarSignCheck()) {
				if (!JarSignatureChecker
						.isAtalaSigned(ProductMetadata.class))
					throw new RuntimeException(strings[2]);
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
