package com.ixleza.pdfdoc.generating.shapes;

import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.geometry.PdfBounds;

/** Draws the lines of a table that its border style asks for. */
public class PdfTableGridLines {
	private final PdfTableColumnCollection columns;
	private final PdfTableBorderStyle style;
	private final PdfBounds bounds;
	private final PdfColor color;
	private final double width;

	public PdfTableGridLines(PdfTableColumnCollection columns, PdfTableBorderStyle style, PdfBounds bounds,
			PdfColor color, double width) {
		this.columns = columns;
		this.style = style;
		this.bounds = bounds;
		this.color = color;
		this.width = width;
	}

	private void line(PdfPageRenderer target, double x1, double y1, double x2, double y2) {
		PdfPath path = new PdfPath((PdfColor) null);
		path.setOutlineColor(color);
		path.getLineStyle().setWidth(width);
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.render(target);
	}

	private void horizontal(PdfPageRenderer target, double y) {
		line(target, bounds.getLeft(), y, bounds.getLeft() + columns.totalColumnWidths(), y);
	}

	public void drawTopGridLine(PdfPageRenderer target, FilledRow row) {
		if (style != PdfTableBorderStyle.NONE) {
			horizontal(target, row.getLocation().getY());
		}
	}

	public void drawRowHorizontalGridLines(PdfPageRenderer target, FilledRow row) {
		if (style == PdfTableBorderStyle.ROWS || style == PdfTableBorderStyle.GRID) {
			horizontal(target, row.getLocation().getY() - row.getHeight());
		}
	}

	public void drawBottomGridLine(PdfPageRenderer target, FilledRow row) {
		if (style != PdfTableBorderStyle.NONE) {
			horizontal(target, row.getLocation().getY() - row.getHeight());
		}
	}

	/** Draws the side edges, and the lines between columns for the column and grid styles. */
	public void render(PdfPageRenderer target) {
		double x = bounds.getLeft();
		line(target, x, bounds.getBottom(), x, bounds.getTop());
		for (int i = 0; i < columns.size(); i++) {
			x += columns.get(i).getWidth();
			if (i == columns.size() - 1 || style == PdfTableBorderStyle.COLUMNS || style == PdfTableBorderStyle.GRID) {
				line(target, x, bounds.getBottom(), x, bounds.getTop());
			}
		}
	}
}
