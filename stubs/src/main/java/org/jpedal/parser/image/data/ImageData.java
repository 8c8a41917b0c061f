package org.jpedal.parser.image.data;

/**
 * Stand-in for the outside PDF engine's image data: bits per component and number of components.
 */
public class ImageData {

    private int depth = 8;
    private int compCount = 3;

    public int getDepth() {
        return depth;
    }

    public int getCompCount() {
        return compCount;
    }
}
