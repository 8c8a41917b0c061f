/*
 * Bundles the file page being written and the import resources of the generated page, handing the
 * page out through a PageProxy.
 */
package com.ixleza.pdfdoc.generating.rendering;

import com.ixleza.pdfdoc.generating.importing.ImportResourceInfo;
import com.ixleza.pdfdoc.midlevel.PdfPage;

/** Where a generated page is being written: the file page standing for it and the resources it was imported with. */
public class PageMappingContext {
	private final PageProxy proxy;
	private final ImportResourceInfo pageImportResourceInfo;

	public PageMappingContext(PdfPage page, ImportResourceInfo pageImportResourceInfo) {
		this.proxy = new PageProxy(page);
		this.pageImportResourceInfo = pageImportResourceInfo;
	}

	public final PageProxy getProxy() {
		return proxy;
	}

	public final ImportResourceInfo getPageImportResourceInfo() {
		return pageImportResourceInfo;
	}

	/** Stands for the file page of the generated page. */
	public static final class PageProxy {
		private final PdfPage page;

		/**
		 * Package-private, so only this package builds proxies, as the mapping context's
		 * constructor does.
		 */
		PageProxy(PdfPage page) {
			this.page = page;
		}

		public PdfPage getPage() {
			return page;
		}
	}
}
