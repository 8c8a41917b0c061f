package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

@AtalaInternal
public interface StreamWritable
{
	/**
	 * Writes this value through the given writer for the given xref entry.
	 * @param owner
	 * @param writer
	 */
	public void toStream(XrefEntry owner, PdfWriter writer);
}
