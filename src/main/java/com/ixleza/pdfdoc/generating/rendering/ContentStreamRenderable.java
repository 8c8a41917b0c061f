/*
 * Adds to PdfRenderable the stored stream that holds its operators.
 */
package com.ixleza.pdfdoc.generating.rendering;

import com.ixleza.pdfdoc.generating.resourcehandling.images.StoredStream;

/** A drawing given as ready content-stream operators, copied into the stream as they are. */
public interface ContentStreamRenderable extends PdfRenderable {
	StoredStream getContent();
}
