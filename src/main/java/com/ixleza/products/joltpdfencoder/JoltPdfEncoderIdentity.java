/*
 * Builds a two-entry string table once, at class load, by XOR-ing each character of each source
 * string with a key chosen by its position modulo five, and the constructor hands both entries to
 * the Identity superclass.
 */
package com.ixleza.products.joltpdfencoder;

import com.ixleza.products.Identity;

public class JoltPdfEncoderIdentity extends Identity {
	private static final String strings[];
	static {
		String values[] = new String[2];
		int index = 0;
		String s = "".intern();
		int step = -1;
		// Each outer pass transforms one source string; step records which slot it fills, so the
		// default branch fills slot 0 and case 0 fills slot 1 and publishes the table.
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
					default:
						values[index] = value;
						index = 1;
						s = "".intern();
						step = 0;
						continue outer;

					case 0: // '\0'
						values[index] = value;
						strings = values;
						break outer;
					}
				} else {
					char target[] = buffer;
					int at = pos;
					do {
						char ch = target[at];
						char key;
						// Keys repeat every five positions, so position 7 takes the case 2 key.
						switch (pos % 5) {
						default:
							key = 'q';
							break;

						case 0: // '\0'
							key = '\007';
							break;

						case 1: // '\001'
							key = 'x';
							break;

						case 2: // '\002'
							key = 'h';
							break;

						case 3: // '\003'
							key = '"';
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

	JoltPdfEncoderIdentity() {
		// Passes slot 1 before slot 0, plus an empty int array.
		super(strings[1], strings[0], new int[0]);
	}
}
