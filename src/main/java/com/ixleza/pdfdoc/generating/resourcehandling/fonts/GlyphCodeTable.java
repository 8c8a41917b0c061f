/*
 * Builds a two-way lookup between integer character codes and glyph names from parallel code and
 * name arrays. The constructor walks the arrays once. It fills codeToName with one name per code
 * and nameToCodes with every code that shares a name, so one name can map to several codes, while
 * a repeated code keeps only the last name seen. Any name identical to the placeholder constant
 * gets a running counter appended, so each placeholder entry becomes a distinct name. Lookups
 * never change the maps: fromString gives the first code or -1, allFromString the whole list or
 * null, and fromInt the name or null.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.fonts;

import com.ixleza.products.AtalaInternal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@AtalaInternal
public class GlyphCodeTable {
    public static final String kNotDefined;
    /**
     * Holds one name for each code; a code listed twice keeps the name from its later position.
     */
    HashMap<Integer,String> codeToName;
    /**
     * Each list keeps codes in the order they appear in the code array, which is why fromString
     * returns the earliest code.
     */
    HashMap<String,ArrayList<Integer>> nameToCodes;
    private static final String placeholderName;
    static {
        // Decodes the string constants with a repeating five-value XOR key.
        String notDefined = null;
        String placeholder = null;
        String encoded = "";
        int nextStage = -1;
        decoding:
        while (true) {
            int stage = nextStage;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            int count = length;
            char[] buffer = chars;
            boolean decodePending;
            if (length <= 1) {
                decodePending = true;
            } else {
                decodePending = false;
            }
            while (true) {
                if (decodePending && index < count) {
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char current = target[position];
                        int key;
                        switch (index % 5) {
                            case 0:
                                key = 96;
                                break;
                            case 1:
                                key = 91;
                                break;
                            case 2:
                                key = 87;
                                break;
                            case 3:
                                key = 65;
                                break;
                            default:
                                key = 78;
                                break;
                        }
                        target[position] = (char) (current ^ key);
                        index++;
                        if (count != 0) {
                            break;
                        }
                        target = buffer;
                        position = count;
                    }
                    decodePending = false;
                    continue;
                }
                if (count <= index) {
                    String decoded = new String(buffer).intern();
                    // The first pass runs with stage -1 and takes the default branch, which stores
                    // the placeholder and loops again with stage 0; that second pass stores the
                    // not-defined name and ends the loop.
                    switch (stage) {
                        case 0:
                            notDefined = decoded;
                            break decoding;
                        default:
                            placeholder = decoded;
                            encoded = "";
                            nextStage = 0;
                            continue decoding;
                    }
                }
                decodePending = true;
            }
        }
        kNotDefined = notDefined;
        placeholderName = placeholder;
    }
    public GlyphCodeTable(int[] codeTable, String[] nameTable) {
        this.codeToName = new HashMap<Integer,String>();
        this.nameToCodes = new HashMap<String,ArrayList<Integer>>();
        int placeholderCount = 0;
        // The name array is indexed up to the code array's length, so it must be at least as long
        // or an index exception is thrown.
        for (int i = 0; i < codeTable.length; i++) {
            String glyphName = nameTable[i];
            // Placeholder names are made unique by appending a running number.
            if (nameTable[i] == placeholderName) {
                glyphName += placeholderCount;
                placeholderCount++;
            }
            this.codeToName.put(codeTable[i], glyphName);
            if (! this.nameToCodes.containsKey(glyphName)) {
                this.nameToCodes.put(glyphName, new ArrayList<Integer>());
            }
            this.nameToCodes.get(glyphName).add(codeTable[i]);
        }
    }
    /**
     * Example: codes {10, 20}, both named "x", give fromString("x") = 10; an unknown name gives
     * -1.
     */
    public int fromString(String str) {
        ArrayList<Integer> codes = this.nameToCodes.get(str);
        if (codes != null) {
            return codes.get(0);
        }
        return -1;
    }
    public List<Integer> allFromString(String str) {
        // Returns null for an unknown name; otherwise it returns the list held in the map, so a
        // caller that modifies it changes later lookups.
        return this.nameToCodes.get(str);
    }
    public String fromInt(int code) {
        return this.codeToName.get(code);
    }
}
