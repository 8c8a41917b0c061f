/*
 * Checks that an XmpFormatter made without its constructor rejects both saving and loading.
 */
package com.ixleza.annotate;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.objenesis.ObjenesisStd;

class XmpFormatterTest {

	// XmpFormatter's element and property names are blank: both directions stop with IllegalArgumentException
	@Test
	void blankNamesStopSavingAndLoading() {
		// Objenesis skips the constructor, so none of its setup runs.
		XmpFormatter formatter = new ObjenesisStd().newInstance(XmpFormatter.class);
		assertThrows(IllegalArgumentException.class,
				() -> formatter.serialize(new ByteArrayOutputStream(), new LayerData[] { new LayerData() }));
		// A minimal XMP packet holding only an empty Layers element.
		byte[] xmp = "<x:xmpmeta xmlns:x='adobe:ns:meta/'><Layers/></x:xmpmeta>".getBytes(StandardCharsets.UTF_8);
		assertThrows(IllegalArgumentException.class, () -> formatter.deserialize(new ByteArrayInputStream(xmp)));
	}
}
