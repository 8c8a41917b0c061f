package com.ixleza.pdfdoc.generating.shapes;

import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfFontManager;
import com.ixleza.pdfdoc.geometry.PdfPoint;
import com.ixleza.products.AtalaInternal;

/** A table row laid out on a page: its cell values, the column widths, and where its top left corner is. */
@AtalaInternal
public class FilledRow {
	private final PdfTable table;
	private final double fullWidth;
	private final PdfFontManager fontManager;
	private String fontName;
	private double fontSize;
	private PdfTableColumnCollection columns;
	private Object[] rowData;
	private PdfTableBorderStyle borderStyle;
	private double borderWidth;
	private PdfColor borderColor;
	private double textPaddingLeft;
	private double textPaddingRight;
	private double height;
	private PdfPoint location;

	public FilledRow(PdfTable table, double fullWidth, String fontName, double fontSize, PdfFontManager fontManager) {
		this.table = table;
		this.fullWidth = fullWidth;
		this.fontName = fontName;
		this.fontSize = fontSize;
		this.fontManager = fontManager;
	}

	public final PdfTableColumnCollection getColumns() {
		return columns;
	}

	public final void setColumns(PdfTableColumnCollection value) {
		columns = value;
	}

	public final void setRowData(Object[] value) {
		rowData = value;
	}

	public final void setFontName(String value) {
		fontName = value;
	}

	public final void setFontSize(double value) {
		fontSize = value;
	}

	public final void setBorderStyle(PdfTableBorderStyle value) {
		borderStyle = value;
	}

	public final void setBorderWidth(double value) {
		borderWidth = value;
	}

	public final void setBorderColor(PdfColor value) {
		borderColor = value;
	}

	public final void setTextPaddingLeft(double value) {
		textPaddingLeft = value;
	}

	public final void setTextPaddingRight(double value) {
		textPaddingRight = value;
	}

	public final double getHeight() {
		return height;
	}

	public final void setHeight(double value) {
		height = value;
	}

	public final PdfPoint getLocation() {
		return location;
	}

	public final void setLocation(PdfPoint value) {
		location = value;
	}

	/** Draws each cell's lines of text, from the top of the row, one line height apart. */
	public void render(PdfPageRenderer target) {
		String resourceName = table.getResourceName(fontName);
		double ascent = fontManager.get(resourceName).getMetrics().getAscent() * fontSize / 1000.0;
		double left = location.getX();
		for (int i = 0; i < rowData.length && i < columns.size(); i++) {
			double baseline = location.getY() - ascent;
			for (String line : String.valueOf(rowData[i]).split("\n")) {
				new PdfTextLine(resourceName, fontSize, line, new PdfPoint(left + textPaddingLeft, baseline)).render(target);
				baseline -= table.getLineHeight();
			}
			left += columns.get(i).getWidth();
		}
	}
}
