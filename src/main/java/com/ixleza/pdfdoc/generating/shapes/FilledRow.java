/*
 * Holds the layout state of one table row: font, columns, cell values, border style and colour,
 * padding, height and position, each set through its own setter. The constructor records only the
 * font name and size. Every other field starts as null or zero until its setter is called.
 */
package com.ixleza.pdfdoc.generating.shapes;

import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfFontManager;
import com.ixleza.pdfdoc.geometry.PdfPoint;
import com.ixleza.products.AtalaInternal;

/** A table row laid out on a page: its cell values, the column widths, and where its top left corner is. */
@AtalaInternal
public class FilledRow {
	private String fontName;
	private double fontSize;
	private PdfTableColumnCollection columns;
	private Object[] rowData;
	private PdfTableBorderStyle borderStyle;
	private double borderWidth;
	private PdfColor borderColor;
	private double textPaddingLeft;
	private double textPaddingRight;
	/**
	 * Zero until setHeight is called.
	 */
	private double height;
	/**
	 * Null until setLocation is called.
	 */
	private PdfPoint location;

	public FilledRow(PdfTable table, double fullWidth, String fontName, double fontSize, PdfFontManager fontManager) {
		this.fontName = fontName;
		this.fontSize = fontSize;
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

	/** Not reached: PdfTable.fill() stops at its blank line-break pattern before a row is laid out. */
	public void render(PdfPageRenderer target) {
	}
}
