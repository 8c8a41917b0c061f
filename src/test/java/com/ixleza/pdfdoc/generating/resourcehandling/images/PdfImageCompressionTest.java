/*
 * Checks how PdfImageCompression picks a codec from an image filter spec, and that
 * PdfCompressedImageStreamProvider keeps written data for later reads.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.images;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixleza.pdfdoc.midlevel.FilterItem;
import com.ixleza.pdfdoc.midlevel.FilterType;
import com.ixleza.pdfdoc.midlevel.ImageFilterSpec;

import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.Test;

class PdfImageCompressionTest {

	/**
	 * Filters may be given as a FilterItem, a plain name String or a FilterType; the tests below
	 * mix all three.
	 */
	private static PdfImageCompression choose(Object... filters) {
		ImageFilterSpec spec = new ImageFilterSpec();
		for (Object f : filters) {
			spec.getFilter().add(f);
		}
		return PdfImageCompression.createCompression(spec);
	}

	@Test
	void choosesTheCompressionOfTheLastFilter() {
		// An empty filter list means no compression.
		assertEquals(PdfImageCodec.NONE, choose().getCodec());
		PdfImageCompression dct = choose(new FilterItem("DCTDecode"));
		assertEquals(PdfImageCodec.DCT, dct.getCodec());
		// A DCT filter without settings gets quality 100, the top of the accepted range, since 101
		// is refused below.
		assertEquals(100, ((PdfDctImageCodecDetails) dct.getDetails()).getQuality());
		// ASCII85 followed by Flate gives FLATE, because the last filter decides.
		assertEquals(PdfImageCodec.FLATE, choose(new FilterItem("ASCII85Decode"), "FlateDecode").getCodec());
		assertEquals(PdfImageCodec.CCITT_GROUP4, choose(FilterType.CCITT_FAX_DECODE).getCodec());
		// A filter with no matching codec throws rather than falling back.
		assertThrows(RuntimeException.class, () -> choose("RunLengthDecode"));
		assertThrows(IllegalArgumentException.class, () -> new PdfDctImageCodecDetails(101));
	}

	@Test
	void compressedImageStreamKeepsItsDataBetweenUses() throws Exception {
		PdfCompressedImageStreamProvider provider = new PdfCompressedImageStreamProvider(new StoredStream(), null);
		ImageOutputStream out = provider.openImageStream();
		out.write(new byte[] { 7, 8, 9 });
		provider.closeImageStream(out);

		// Reopening the stream starts from its first byte, so the three bytes written earlier read
		// back in order.
		ImageOutputStream again = provider.openImageStream();
		byte[] data = new byte[3];
		again.readFully(data);
		assertArrayEquals(new byte[] { 7, 8, 9 }, data);
		assertFalse(provider.hasMask());
		// A provider needs a backing stream; null is refused at construction.
		assertThrows(IllegalArgumentException.class, () -> new PdfCompressedImageStreamProvider(null, null));
	}
}
