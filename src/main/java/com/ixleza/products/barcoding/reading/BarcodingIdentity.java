package com.ixleza.products.barcoding.reading;

import com.ixleza.products.Identity;

/** Identity of the Barcoding product, built from its identification strings.
 */
public class BarcodingIdentity extends Identity
{
    /** Creates an identity for the Barcoding product.
     */
    BarcodingIdentity()
    {
        super(identityStrings[0], identityStrings[1], new int[] {});
    }

    // Tracks product/version identification strings
    private static final String[] identityStrings;

    static
    {
        {
            String[] temp = { unmask(""), unmask("") };
            identityStrings = temp;
        }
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
                    key = 82;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
