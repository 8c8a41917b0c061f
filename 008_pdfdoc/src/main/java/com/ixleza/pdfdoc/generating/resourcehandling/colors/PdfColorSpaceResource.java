package com.ixleza.pdfdoc.generating.resourcehandling.colors;

/** A colour space resource: its family and the operands that define it (an ICC stream, a base and lookup). */
public class PdfColorSpaceResource {
	private final String family;
	private final Object[] parameters;

	public PdfColorSpaceResource(String family, Object... parameters) {
		this.family = family;
		this.parameters = parameters;
	}

	public final String getFamily() {
		return family;
	}

	public final Object[] getParameters() {
		return parameters;
	}
}
