/*
 * Unpacks a symbol dictionary segment's flags word into named bit fields held in the inherited
 * flags map. A static initializer fills the public key constants and the private key table through
 * decode. setFlags then stores each masked field under an entry of that table, which class
 * initialization has built before any call can run.
 */
package org.jpedal.jbig2.segment.symboldictionary;

import org.jpedal.jbig2.segment.Flags;

public class SymbolDictionaryFlags extends Flags {
    public static final String TEMPLATE;
    public static final String REFINEMENT_AGGREGATION;
    public static final String BITMAP_CONTEXT_USED;
    public static final String HUFFMAN_BITMAP_SIZE_TABLE;
    public static final String REFINEMENT_TEMPLATE;
    public static final String HUFFMAN_AGGREGATE_INSTANCE_TABLE;
    public static final String HUFFMAN;
    public static final String BITMAP_CONTEXT_RETAINED;
    public static final String HUFFMAN_HEIGHT_TABLE;
    public static final String HUFFMAN_WIDTH_TABLE;

    /**
     * Splits the flags word into its single and two bit fields.
     */
    @Override
    public void setFlags(int flags) {
        // Fields are read from the lowest bit upward; for example flags 0x0C05 stores 1 for bit 0,
        // 0 for bit 1, 1 for bits 2-3 and 3 for bits 10-11.
        this.flags.put(KEYS[9], flags & 1);
        this.flags.put(KEYS[1], (flags >> 1) & 1);
        // Two-bit fields are masked with 3, so their values range from 0 to 3, while the
        // single-bit fields are masked with 1.
        this.flags.put(KEYS[6], (flags >> 2) & 3);
        this.flags.put(KEYS[8], (flags >> 4) & 3);
        this.flags.put(KEYS[3], (flags >> 6) & 1);
        this.flags.put(KEYS[5], (flags >> 7) & 1);
        this.flags.put(KEYS[2], (flags >> 8) & 1);
        this.flags.put(KEYS[7], (flags >> 9) & 1);
        this.flags.put(KEYS[0], (flags >> 10) & 3);
        this.flags.put(KEYS[4], (flags >> 12) & 1);
    }

    /**
     * Ten keys that setFlags indexes by position; their order decides which bit field is stored
     * under which key.
     */
    private static final String[] KEYS;

    static {
        HUFFMAN = decode("");
        REFINEMENT_AGGREGATION = decode("");
        REFINEMENT_TEMPLATE = decode("");
        HUFFMAN_AGGREGATE_INSTANCE_TABLE = decode("");
        BITMAP_CONTEXT_USED = decode("");
        HUFFMAN_HEIGHT_TABLE = decode("");
        TEMPLATE = decode("");
        BITMAP_CONTEXT_RETAINED = decode("");
        HUFFMAN_BITMAP_SIZE_TABLE = decode("");
        HUFFMAN_WIDTH_TABLE = decode("");
        KEYS = new String[] {
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode("")
        };
    }

    /**
     * XOR-decodes an embedded string with a five character key.
     */
    private static String decode(String encoded) {
        // Each character is XORed with a key picked by its position modulo 5, so the key sequence
        // repeats every five characters.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning lets every equal result share one String instance.
        return new String(chars).intern();
    }
}
