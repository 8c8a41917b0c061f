/*
 * Chooses which table lines are drawn, from none to the full grid.
 */
package com.ixleza.pdfdoc.generating.shapes;

/** Which lines of a table are drawn. */
public enum PdfTableBorderStyle {
	NONE, OUTLINE, ROWS, COLUMNS, GRID
}
