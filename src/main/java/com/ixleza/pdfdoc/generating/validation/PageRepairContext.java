/*
 * Ties repair work to one generated page, which repairs read back through getPage; the page cannot
 * be swapped once the context exists.
 */
package com.ixleza.pdfdoc.generating.validation;

import com.ixleza.pdfdoc.generating.PdfGeneratedPage;
import com.ixleza.validation.RepairContext;

/** Repairs of the things on one generated page. */
public class PageRepairContext implements RepairContext {
	private final PdfGeneratedPage page;

	public PageRepairContext(PdfGeneratedPage page) {
		this.page = page;
	}

	public final PdfGeneratedPage getPage() {
		return page;
	}
}
