/*
 * Declaration order matters: FILL_TEXT stands first for value 0 and CLIP_TEXT last for value 7.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.fonts;

/** How text glyphs are painted, in the order of the content stream's Tr operator values. */
public enum PdfTextRenderMode {
	FILL_TEXT, STROKE_TEXT, FILL_STROKE_TEXT, INVISIBLE_TEXT, CLIP_FILL_TEXT, CLIP_STROKE_TEXT,
	CLIP_FILL_STROKE_TEXT, CLIP_TEXT
}
