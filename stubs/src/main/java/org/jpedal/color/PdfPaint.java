/*
 * Declares only setRenderingType, which takes an int.
 */
package org.jpedal.color;

/**
 * Stand-in for the outside PDF engine's paint type.
 */
public interface PdfPaint {

    void setRenderingType(int type);
}
