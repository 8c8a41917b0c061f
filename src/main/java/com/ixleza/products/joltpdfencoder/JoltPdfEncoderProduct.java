/*
 * Gates product use on license checks and stores per-product metadata. A static initializer fills
 * a four-entry message table and then creates the shared lock. Every public method first gets the
 * lazily cached identity. Unless the validator allows a bypass, it then requires a signed jar for
 * a licensing class before delegating to LicenseValidator or ProductMetadata with that identity.
 * Metadata access runs entirely under the lock.
 */
package com.ixleza.products.joltpdfencoder;

import com.ixleza.licensing.IxlezaLicenseException;
import com.ixleza.licensing.LicenseValidator;
import com.ixleza.products.AtalaInternal;
import com.ixleza.products.Identity;
import com.ixleza.products.JarSignatureChecker;
import com.ixleza.products.ProductMetadata;
import com.ixleza.products.ProductToken;

public class JoltPdfEncoderProduct {
	/**
	 * Guards the cached identity and the metadata calls; it is assigned at the end of the static
	 * initializer, so it is non-null once class loading has finished.
	 */
	private static final Object lock;
	private static JoltPdfEncoderIdentity cachedIdentity;
	private static final String strings[];
	static {
		String values[] = new String[4];
		int index = 0;
		String s = "".intern();
		int step = -1;
		// Steps -1, 0, 1 and 2 fill slots 0 to 3 in order, and only the last step publishes the
		// table and creates the lock.
		outer: do {
			int current = step;
			char chars[] = s.toCharArray();
			int pos = 0;
			int length = chars.length;
			int end = length;
			char buffer[] = chars;
			boolean ready;
			if (length == 1) {
				ready = false;
			} else {
				ready = true;
			}
			do {
				if (ready) {
					// keep decoding one character at a time until the whole buffer is done
					if (end > pos) {
						ready = false;
						continue;
					}
					String value = (new String(buffer)).intern();
					switch (current) {
					case 1: // '\001'
						values[index] = value;
						index = 3;
						s = "".intern();
						step = 2;
						continue outer;

					case 0: // '\0'
						values[index] = value;
						index = 2;
						s = "".intern();
						step = 1;
						continue outer;

					case 2: // '\002'
						values[index] = value;
						strings = values;
						lock = new Object();
						break outer;

					default:
						values[index] = value;
						index = 1;
						s = "".intern();
						step = 0;
						continue outer;
					}
				} else {
					char target[] = buffer;
					int at = pos;
					do {
						char ch = target[at];
						char key;
						// Keys repeat every five positions; positions 3 and 4 share the same key.
						switch (pos % 5) {
						case 0: // '\0'
							key = 'L';
							break;

						case 1: // '\001'
							key = '\035';
							break;

						case 2: // '\002'
							key = 'Y';
							break;

						case 3: // '\003'
							key = 'G';
							break;

						default:
							key = 'G';
							break;
						}
						target[at] = (char) (ch ^ key);
						pos++;
					} while (end == 0);
					ready = true;
				}
			} while (true);
		} while (true);
	}

	private JoltPdfEncoderProduct() {
	}

	/**
	 * Creates the identity at most once; holding the lock means concurrent first calls all receive
	 * the same instance.
	 */
	public static Identity getIdentity() {
		synchronized (lock) {
			if (cachedIdentity == null) {
				JoltPdfEncoderIdentity identity = new JoltPdfEncoderIdentity();
				cachedIdentity = identity;
			}
			return cachedIdentity;
		}
	}

	public static void checkLicense() {
		Identity identity;
		identity = JoltPdfEncoderProduct.getIdentity();
		try {
			// With the bypass off, an unsigned LicenseValidator jar fails fast with message slot
			// 2, before any license lookup.
			if (!LicenseValidator.byPassJarSignCheck()) {
				if (!JarSignatureChecker.isAtalaSigned(com.ixleza.licensing.LicenseValidator.class))
					throw new IxlezaLicenseException(strings[2]);
			}
		} catch (IxlezaLicenseException ex) {
			throw ex;
		}
		// Throws if this identity is not licensed and otherwise returns normally.
		LicenseValidator.throwIfNotLicensed(identity);
		return;
	}

	public static boolean containsFlag(String s) {
		Identity identity;
		identity = JoltPdfEncoderProduct.getIdentity();
		try {
			if (!LicenseValidator.byPassJarSignCheck()) {
				if (!JarSignatureChecker.isAtalaSigned(com.ixleza.licensing.LicenseValidator.class))
					throw new IxlezaLicenseException(strings[3]);
			}
		} catch (IxlezaLicenseException ex) {
			throw ex;
		}
		// Runs the same signature gate as checkLicense but with message slot 3, then reports
		// whether this identity's license carries flag s.
		return LicenseValidator.containsFlag(identity, s);
	}

	public static boolean isLicensed() {
		Identity identity;
		identity = JoltPdfEncoderProduct.getIdentity();
		try {
			// Unlike checkLicense and containsFlag, an unsigned jar here yields false rather than
			// an exception.
			if (!LicenseValidator.byPassJarSignCheck()) {
				if (!JarSignatureChecker.isAtalaSigned(
						com.ixleza.licensing.LicenseValidator.class))
					return false;
			}
		} catch (IxlezaLicenseException ex) {
			throw ex;
		}
		return LicenseValidator.isLicensed(identity);
	}

	@AtalaInternal
	public static void setMetadata(ProductToken token, String s,
			String s1) {
		// Holding the lock over both the check and the write serialises updates with reads and
		// with identity creation; getIdentity re-enters the same monitor, which Java permits.
		synchronized (lock) {
			Identity identity;
			identity = JoltPdfEncoderProduct.getIdentity();
			try {
				if (!LicenseValidator.byPassJarSignCheck()) {
					// Checks the ProductMetadata jar rather than LicenseValidator's, and fails
					// with a plain RuntimeException using message slot 1.
					if (!JarSignatureChecker.isAtalaSigned(
							com.ixleza.products.ProductMetadata.class))
						throw new RuntimeException(strings[1]);
				}
			} catch (IxlezaLicenseException ex1) {
				throw ex1;
			}
			ProductMetadata.setData(token, identity, s, s1);
		}
		return;
	}

	@AtalaInternal
	public static String getMetadata(ProductToken token, String s) {
		synchronized (lock) {
			Identity identity;
			identity = JoltPdfEncoderProduct.getIdentity();
			try {
				if (!LicenseValidator.byPassJarSignCheck()) {
					// Fails with message slot 0; the read runs under the same lock as setMetadata.
					if (!JarSignatureChecker.isAtalaSigned(
							com.ixleza.products.ProductMetadata.class))
						throw new RuntimeException(strings[0]);
				}
			} catch (IxlezaLicenseException ex) {
				throw ex;
			}
			return ProductMetadata.getData(token, identity, s);
		}
	}
}
