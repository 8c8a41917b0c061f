/*
 * Hands out a table's rows in order across pages, remembering the last row given so a row that did
 * not fit can be given again at the top of the next page.
 */
package com.ixleza.pdfdoc.generating.shapes;

import com.ixleza.products.AtalaInternal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The rows given to a table, handed out one at a time across pages. */
@AtalaInternal
public class TableInput implements Serializable {
	private static final long serialVersionUID = 1L;
	private final List<Object> rows = new ArrayList<Object>();
	private int next;
	/**
	 * -1 marks that no row has been handed out yet.
	 */
	private int last = -1;

	public void addRows(Iterable<?> newRows) {
		for (Object row : newRows) {
			rows.add(row);
		}
	}

	/** The next row; with isFirst, the row last handed out again, since it did not fit on the previous page. */
	public Object getNextRow(boolean isFirst) {
		// Example: rows a, b, c; two plain calls return a then b (last 1, next 2); a call with
		// isFirst true sets next back to 1 and returns b again. Past the end, List.get throws, so
		// check getHasMoreRows first.
		if (isFirst && last >= 0) {
			next = last;
		}
		last = next;
		return rows.get(next++);
	}

	public boolean getHasMoreRows() {
		return next < rows.size();
	}
}
