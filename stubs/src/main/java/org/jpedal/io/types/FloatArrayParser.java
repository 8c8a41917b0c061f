package org.jpedal.io.types;

/**
 * Stand-in for the outside PDF engine's parser of a PDF number array such as "[0.1 0.2 0.3".
 */
public class FloatArrayParser {

    public static float[] parse(String array) {
        String[] parts = array.replace("[", " ").replace("]", " ").trim().split("\\s+");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i]);
        }
        return values;
    }
}
