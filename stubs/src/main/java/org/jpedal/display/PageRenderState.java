package org.jpedal.display;

/**
 * Stand-in for the outside PDF engine's PageRenderState type; the PDFBox-backed stand-in keeps no state in it.
 */
public class PageRenderState {
}
