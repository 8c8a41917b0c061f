/*
 * Gives the form's default text appearance and parses default appearance strings into a font name
 * and size.
 */
package com.ixleza.pdfdoc.generating.forms;

import com.ixleza.pdfdoc.generating.importing.ImportResourceInfo;
import com.ixleza.pdfdoc.generating.rendering.PdfTextAppearance;
import com.ixleza.pdfdoc.midlevel.PdfDocument2;

/** The interactive form of a generated document. */
public class PdfForm {
	/** The text appearance of fields that set none of their own; a generated form sets none. */
	public final PdfTextAppearance getDefaultAppearance() {
		return null;
	}

	/**
	 * The text appearance a default appearance (DA) string sets: the font its Tf operator names and the
	 * size. Null when the string has no Tf.
	 */
	public static PdfTextAppearance dAStringToAPdfTextAppearance(PdfDocument2 document, ImportResourceInfo importInfo,
			String da) {
		if (da == null) {
			return null;
		}
		// Tokens are split on whitespace and scanned for the first Tf whose operand two places
		// back is a name: "/F1 12 Tf 0 g" gives F1 at size 12.0. An empty string yields one token,
		// so the loop never runs and null is returned. A size token that is not a number makes
		// parseDouble throw.
		String[] tokens = da.trim().split("\\s+");
		for (int i = 2; i < tokens.length; i++) {
			if (tokens[i].equals("Tf") && tokens[i - 2].startsWith("/")) {
				return new PdfTextAppearance(tokens[i - 2].substring(1), Double.parseDouble(tokens[i - 1]));
			}
		}
		return null;
	}
}
