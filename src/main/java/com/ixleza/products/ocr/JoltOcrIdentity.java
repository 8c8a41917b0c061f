/*
 * Builds the identity this product reports to the licensing layer. A static initializer
 * XOR-decodes a two-entry string table, and the constructor passes entries 1 and 0 plus an empty
 * int array to Identity.
 */
package com.ixleza.products.ocr;

import com.ixleza.products.Identity;

public class JoltOcrIdentity extends Identity {
    private static final String[] strings;
    
    // Decodes the obfuscated string table by XOR-ing each char with a rotating key.
    static {
        String[] stringTable = new String[2];
        String[] encoded = { "", "" };
        int[] key = { 105, 74, 68, 67, 53};
        for (int target = 0; target < encoded.length; target++) {
            char[] ca = encoded[target].toCharArray();
            int pos = 0;
            while (pos < ca.length) {
                // The key index wraps every five chars, so the char at position 7 is XOR-ed with
                // key[2], which is 68.
                ca[pos] = (char)(ca[pos] ^ key[pos % 5]);
                pos++;
            }
            String fullString = new String(ca).intern();
            stringTable[target] = fullString;
        }
        strings = stringTable;
    }
    
    JoltOcrIdentity()
    {
        super(strings[1], strings[0], new int[]{  });
    }
}
