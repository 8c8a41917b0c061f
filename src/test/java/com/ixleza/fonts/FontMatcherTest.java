package com.ixleza.fonts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixleza.ocr.fonts.FontFinder;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.FileSystemFontAggregator;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FontMatcherTest {

	@Test
	void findsAFontFileByItsFullName(@TempDir Path dir) throws Exception {
		Path sub = Files.createDirectories(dir.resolve("truetype"));
		try (InputStream in = FontMatcherTest.class.getResourceAsStream(
				"/org/apache/pdfbox/resources/ttf/LiberationSans-Regular.ttf")) {
			Files.copy(in, sub.resolve("LiberationSans-Regular.ttf"));
		}
		Files.write(dir.resolve("notes.ttf"), new byte[] { 1, 2, 3 });
		FontAggregator fonts = new FileSystemFontAggregator(new String[] { dir.toString() });

		assertEquals(sub.resolve("LiberationSans-Regular.ttf").toString(),
				FontFinder.getFontFilename(fonts, "liberation sans"));
	}
}
