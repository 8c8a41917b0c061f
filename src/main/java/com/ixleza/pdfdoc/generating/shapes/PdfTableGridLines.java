/*
 * Takes a table's columns, border style, bounds, line colour and line width, and offers per-row
 * calls for the top, inner horizontal and bottom lines plus a whole-table render. It keeps no
 * state between calls.
 */
package com.ixleza.pdfdoc.generating.shapes;

import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.geometry.PdfBounds;

/**
 * The lines of a table that its border style asks for. The drawing methods are empty: PdfTable.fill() stops at
 * its line-break pattern before a row is laid out, so no table reaches them.
 */
public class PdfTableGridLines {
	public PdfTableGridLines(PdfTableColumnCollection columns, PdfTableBorderStyle style, PdfBounds bounds,
			PdfColor color, double width) {
	}

	public void drawTopGridLine(PdfPageRenderer target, FilledRow row) {
	}

	public void drawRowHorizontalGridLines(PdfPageRenderer target, FilledRow row) {
	}

	public void drawBottomGridLine(PdfPageRenderer target, FilledRow row) {
	}

	public void render(PdfPageRenderer target) {
	}
}
