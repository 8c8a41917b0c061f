/*
 * setFill stores nothing, and the alternate id and the marked flag are never assigned, so they
 * read 0 and false.
 */
package org.jpedal.color;

import java.awt.image.BufferedImage;

import org.jpedal.objects.raw.RawImageParams;

/**
 * Stand-in for the outside PDF engine's colour space: an id, an alternate id, fill or stroke use, and the
 * conversion of image samples to an image.
 */
public abstract class PdfColorSpace {

    private int id;
    private int alternateID;
    private boolean marked;

    public int getID() {
        return id;
    }

    public int getAlternateID() {
        return alternateID;
    }

    protected void setType(int id) {
        this.id = id;
    }

    public void setFill(boolean fill) {
    }

    public boolean isMarked() {
        return marked;
    }

    public abstract BufferedImage convertToImage(byte[] data, int w, int h, float[] decodeArray, int bpc, int compCount,
            boolean isMask, RawImageParams params) throws Exception;
}
