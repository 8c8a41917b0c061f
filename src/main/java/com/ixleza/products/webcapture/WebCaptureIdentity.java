/*
 * Builds the web capture product's Identity from two strings recovered when the class loads, plus
 * an empty int array.
 */
package com.ixleza.products.webcapture;

import com.ixleza.products.Identity;

public final class WebCaptureIdentity extends Identity {
    private static final String strings[];
    // Decodes the obfuscated string constants.
    static {
	String[] encoded = { "|f\\L'\u0012", "|f\\\u001e" };
	String[] decoded = new String[encoded.length];
	for (int index = 0; index < encoded.length; index++) {
	    char[] cs = encoded[index].toCharArray();
	    for (int position = 0; position < cs.length; position++) {
		int key;
		switch (position % 5) {
		case 0:
		    key = 43;
		    break;
		case 1:
		    key = 25;
		    break;
		case 2:
		    key = 91;
		    break;
		case 3:
		    key = 116;
		    break;
		default:
		    key = 125;
		    break;
		}
		// Keys cycle by position modulo 5, as in ImagingIdentity, but with different values.
		cs[position] = (char) (cs[position] ^ key);
	    }
	    decoded[index] = new String(cs).intern();
	}
	strings = decoded;
    }

    WebCaptureIdentity() {
	// The second decoded string is passed first here, unlike ImagingIdentity, which passes its
	// table in order.
	super(strings[1], strings[0], new int[] {});
    }
}
