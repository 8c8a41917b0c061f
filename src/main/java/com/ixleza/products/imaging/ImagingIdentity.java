/*
 * Builds the imaging product's Identity by passing two strings, recovered when the class loads,
 * and an empty int array to the superclass constructor.
 */
package com.ixleza.products.imaging;

import com.ixleza.products.Identity;

public final class ImagingIdentity extends Identity {
	private static final String strings[];
	// Decodes the obfuscated string constants.
	static {
		String[] encoded = { "¸¥ÁÝ£·g÷\u007f", "¸¥ÁÝÃ" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] cs = encoded[index].toCharArray();
			for (int position = 0; position < cs.length; position++) {
				int key;
				switch (position % 5) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 93;
					break;
				case 2:
					key = 55;
					break;
				case 3:
					key = 84;
					break;
				default:
					key = 49;
					break;
				}
				// Each char is XORed with a key picked by its position modulo 5, so keys repeat
				// every five chars; position 7 uses the key of position 2.
				cs[position] = (char) (cs[position] ^ key);
			}
			decoded[index] = new String(cs).intern();
		}
		strings = decoded;
	}

	ImagingIdentity() {
		super(strings[0], strings[1], new int[] {});
	}
}
