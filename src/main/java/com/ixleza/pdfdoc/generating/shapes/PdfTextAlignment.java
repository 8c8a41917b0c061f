/*
 * Names the four ways a line of text is placed across its width.
 */
package com.ixleza.pdfdoc.generating.shapes;

/** Where a line of text sits in the width given to it. */
public enum PdfTextAlignment {
	LEFT, CENTER, RIGHT, JUSTIFY
}
