/*
 * Buffers operator lines as text in memory and writes them out as bytes; clear empties the buffer
 * so it can be reused.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.stream.ImageOutputStream;

/** Content-stream text collected in memory, one operator per line, until it is written out. */
@AtalaInternal
public class GraphicsContentStream {
	private final StringBuilder content = new StringBuilder();

	/** Appends one operator line. */
	protected final void line(String operation) {
		content.append(operation).append('\n');
	}

	/** Writes the collected operators, as PDF bytes, to the stream. */
	public void internalToStream(ImageOutputStream stream) throws IOException {
		// ISO-8859-1 maps each char below 256 to the one byte of the same value, so operator text
		// passes through byte for byte.
		stream.write(content.toString().getBytes(StandardCharsets.ISO_8859_1));
	}

	public void clear() {
		content.setLength(0);
	}
}
