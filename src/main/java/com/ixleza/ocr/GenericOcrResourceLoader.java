/*
 * Supplies OCR resource locations from a static path that is set once when the class loads.
 * getBaseResourcePaths builds a fresh one-element list on each call by combining a fixed prefix
 * with that path.
 */
package com.ixleza.ocr;

import java.util.ArrayList;

public class GenericOcrResourceLoader extends OcrResourceLoader {
    /**
     * Assigned in the static initializer below, so it is set before any static method can read it.
     */
    private static String resourcePath;

    public static String getOcrResources () {
        return GenericOcrResourceLoader.resourcePath;
    }

    public static ArrayList<String> getBaseResourcePaths () {
        ArrayList<String> paths = new ArrayList<String>();
        GenericOcrResourceLoader.makeLocalPath("");
        // Each call returns a new list, so changes to it do not affect later calls.
        paths.add(combine(GenericOcrResourceLoader.MSG_0, GenericOcrResourceLoader.resourcePath));
        return paths;
    }

    protected static String makeLocalPath (String basePath) {
        // Returns its argument unchanged.
        return basePath;
    }

    // strings are stored masked with a repeating five-value XOR key
    private static String decode (String masked) {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 102;
                    break;
                case 2:
                    mask = 93;
                    break;
                case 3:
                    mask = 24;
                    break;
                default:
                    mask = 97;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    static {
        GenericOcrResourceLoader.resourcePath = decode("");
    }

    private static final String MSG_0 = "";
}
