/*
 * Unchecked exception type whose no-argument form carries a message unmasked once at class load by
 * a private XOR helper, while the other form passes the caller's message straight to the
 * superclass.
 */
package com.ixleza.imaging.codec.pdf;

public class WrongPasswordException extends RuntimeException {
	private static final long serialVersionUID = -595124741619219880L;
	private static final String message = decode("");
    
    /**
     * Default constructor.
     */
    public WrongPasswordException() {
        super(message);
    }
    
    /**
     * Constructor.
     * @param msg the message string
     */
    public WrongPasswordException(final String msg) {
        super(msg);
    }

    // the message is stored XOR-masked and unmasked when the class loads
    private static String decode(final String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // The key cycles through five values by position, so characters 0, 5 and 10 share one
            // key; because XOR is its own inverse, the same cycle both masks and unmasks.
            switch (index % 5) {
            case 0:
                key = 55;
                break;
            case 1:
                key = 24;
                break;
            case 2:
                key = 111;
                break;
            case 3:
                key = 112;
                break;
            default:
                key = 51;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
