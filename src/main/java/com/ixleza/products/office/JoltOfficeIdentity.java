/*
 * Builds a product identity whose two strings are decoded once, in the static initializer, and
 * passed to the Identity superclass constructor along with an empty int array.
 */
package com.ixleza.products.office;

import com.ixleza.products.Identity;

public class JoltOfficeIdentity extends Identity {

    private static final String[] STRINGS;

    JoltOfficeIdentity() {
        super(STRINGS[1], STRINGS[0], new int[] {});
    }

    static {
        String[] strings = new String[2];
        strings[0] = decode("");
        strings[1] = decode("");
        STRINGS = strings;
    }

    // XORs each character with a key that repeats every five characters.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key is picked by position modulo five, so index 6 gives 6 % 5 = 1 and uses key
            // 45.
            int key = switch (i % 5) {
                case 0 -> 8;
                case 1 -> 45;
                case 2 -> 86;
                case 3 -> 30;
                default -> 43;
            };
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
