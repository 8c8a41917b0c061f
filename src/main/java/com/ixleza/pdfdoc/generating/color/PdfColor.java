/*
 * Serializable root type shared by all colour classes; it carries no state.
 */
package com.ixleza.pdfdoc.generating.color;

import java.io.Serializable;

/** A colour used to fill or stroke generated PDF content. */
public abstract class PdfColor implements Serializable
{
	private static final long serialVersionUID = 1L;
}
