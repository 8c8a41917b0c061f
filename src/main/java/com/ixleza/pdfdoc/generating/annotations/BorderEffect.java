/*
 * Reads and writes an annotation's BE dictionary; both values are fixed at construction.
 */
package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.pdfdoc.midlevel.PdfDictionary;
import com.ixleza.pdfdoc.midlevel.PdfName;
import com.ixleza.pdfdoc.midlevel.PdfNumber;
import com.ixleza.pdfdoc.midlevel.PdfObject;

/** The border effect (BE) of an annotation: a plain border, or a cloudy one of intensity 0 to 2. */
public class BorderEffect {
	private final boolean cloudy;
	private final double intensity;

	public BorderEffect(boolean cloudy, double intensity) {
		this.cloudy = cloudy;
		this.intensity = intensity;
	}

	public static BorderEffect fromMLEffect(PdfDictionary be) {
		// A missing dictionary gives null, not a plain effect.
		if (be == null) {
			return null;
		}
		PdfObject style = be.get("S");
		PdfObject intensity = be.get("I");
		return new BorderEffect(style instanceof PdfName && ((PdfName) style).getValue().equals("C"),
				intensity instanceof PdfNumber ? ((PdfNumber) intensity).getDValue() : 0);
	}

	public PdfDictionary toMLEffect() {
		PdfDictionary be = new PdfDictionary();
		be.put("S", new PdfName(cloudy ? "C" : "S"));
		be.put("I", new PdfNumber(intensity));
		return be;
	}
}
