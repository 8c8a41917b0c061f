/*
 * Keeps a table's columns in order and turns their requested widths into actual widths in a new
 * collection.
 */
package com.ixleza.pdfdoc.generating.shapes;

import java.util.ArrayList;

/** The columns of a table, left to right. */
public class PdfTableColumnCollection extends ArrayList<PdfTableColumn> {
	private static final long serialVersionUID = 1L;

	/** The columns with their widths in points: fixed widths kept, the rest of the width shared equally. */
	public PdfTableColumnCollection calculateColumnWidths(double tableWidth) {
		// Example: a 500-point table with widths 100, 0, 0 gives fixed 100 and two shared columns,
		// so each gets (500 − 100) / 2 = 200 and the result is 100, 200, 200. When the fixed
		// widths exceed the table, shared columns get 0. This collection is left unchanged.
		double fixed = 0;
		int shared = 0;
		for (PdfTableColumn c : this) {
			fixed += c.getWidth();
			if (c.getWidth() <= 0) {
				shared++;
			}
		}
		double share = shared == 0 ? 0 : Math.max(0, tableWidth - fixed) / shared;
		PdfTableColumnCollection result = new PdfTableColumnCollection();
		for (PdfTableColumn c : this) {
			result.add(new PdfTableColumn(c.getKey(), c.getDisplayText(), c.getWidth() > 0 ? c.getWidth() : share));
		}
		return result;
	}

	/**
	 * Sums the widths as stored, so shared columns count as 0 until calculateColumnWidths has
	 * replaced them.
	 */
	public double totalColumnWidths() {
		double total = 0;
		for (PdfTableColumn c : this) {
			total += c.getWidth();
		}
		return total;
	}
}
