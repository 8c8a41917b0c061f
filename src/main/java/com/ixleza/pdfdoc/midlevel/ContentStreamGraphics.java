/*
 * Turns drawing calls into PDF content-stream operator text: each public method formats its
 * operands and hands one operator line to line, inherited from GraphicsContentStream. Numbers pass
 * through num, which rounds them to one of four per-group precisions, each 5 decimal places unless
 * set. Beyond the precisions no state is kept, so operator order is never checked: q/Q, BT/ET and
 * BMC/EMC must be balanced by the caller, and text operators belong between beginText and endText.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.geometry.PdfTransform;
import com.ixleza.products.AtalaInternal;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Writes the graphics, colour, text and marked-content operators of a page content stream. */
@AtalaInternal
public class ContentStreamGraphics extends GraphicsContentStream {
	/**
	 * matrixPrecision covers transform; linePrecision covers path coordinates, line width, miter
	 * limit and dashes; fontPrecision covers the text operators; colorPrecision covers colour
	 * components. A setter affects only operators written after it.
	 */
	private int matrixPrecision = 5;
	private int linePrecision = 5;
	private int fontPrecision = 5;
	private int colorPrecision = 5;

	public final void setMatrixPrecision(int digits) {
		matrixPrecision = digits;
	}

	public final void setLinePrecision(int digits) {
		linePrecision = digits;
	}

	public final void setFontPrecision(int digits) {
		fontPrecision = digits;
	}

	public final void setColorPrecision(int digits) {
		colorPrecision = digits;
	}

	/**
	 * Rounds half up to digits decimal places, drops trailing zeros and prints without an
	 * exponent. So 0.123456 at 5 digits gives 0.12346 and 2.5 stays 2.5. 100 gives 100 because
	 * toPlainString expands the 1E+2 left by stripTrailingZeros, and a negative digits rounds left
	 * of the point, so 123 at -1 gives 120. BigDecimal.valueOf starts from the double's shortest
	 * decimal text, so 0.1 is not widened to its binary value; NaN or infinity makes it throw
	 * NumberFormatException.
	 */
	private static String num(double value, int digits) {
		String s = BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
		return s.equals("-0") ? "0" : s;
	}

	/**
	 * Every number is followed by a space, so callers append the operator directly: moveTo(10,
	 * 20.5) yields "10 20.5 m".
	 */
	private String nums(int digits, double... values) {
		StringBuilder b = new StringBuilder();
		for (double v : values) {
			b.append(num(v, digits)).append(' ');
		}
		return b.toString();
	}

	public void gSave() {
		line("q");
	}

	public void gRestore() {
		line("Q");
	}

	public void transform(PdfTransform t) {
		// Writes the values of getMatrix in their order before cm; cm combines with the current
		// transformation instead of replacing it, so undoing it takes a gSave before and a
		// gRestore after.
		line(nums(matrixPrecision, t.getMatrix()) + "cm");
	}

	public void moveTo(double x, double y) {
		line(nums(linePrecision, x, y) + "m");
	}

	public void lineTo(double x, double y) {
		line(nums(linePrecision, x, y) + "l");
	}

	public void curveTo(double x1, double y1, double x2, double y2, double x3, double y3) {
		line(nums(linePrecision, x1, y1, x2, y2, x3, y3) + "c");
	}

	public void closePath() {
		line("h");
	}

	public void rectangle(double left, double bottom, double width, double height) {
		// Operands are a corner and a size, not two corners: rectangle(10, 20, 100, 50) writes "10
		// 20 100 50 re".
		line(nums(linePrecision, left, bottom, width, height) + "re");
	}

	public void stroke(boolean close) {
		line(close ? "s" : "S");
	}

	public void fill(boolean evenOdd) {
		line(evenOdd ? "f*" : "f");
	}

	public void fillStroke(boolean close, boolean evenOdd) {
		// Yields the four fill-and-stroke operators: B, B* for even-odd, b which closes the path
		// first, and b*.
		line((close ? "b" : "B") + (evenOdd ? "*" : ""));
	}

	/**
	 * Makes the current path the clipping path. Unless mustBeReset, the path is ended here (n); else the
	 * next painting operator ends it.
	 */
	public void clip(boolean evenOdd, boolean mustBeReset) {
		// W only marks the path; the clip takes effect once a painting operator or n ends the
		// path, and lasts until the enclosing Q.
		line(evenOdd ? "W*" : "W");
		if (!mustBeReset) {
			line("n");
		}
	}

	public void setLineCap(int cap) {
		// Cap and join styles are written as given, with no range check.
		line(cap + " J");
	}

	public void setLineJoin(int join) {
		line(join + " j");
	}

	public void setMiterLimit(double limit) {
		line(num(limit, linePrecision) + " M");
	}

	public void setLineWidth(double width) {
		line(num(width, linePrecision) + " w");
	}

	public void setDashPattern(double[] dashes, int phase) {
		// trim drops the trailing space nums leaves, so dashes {3, 2} with phase 0 give "[3 2] 0
		// d", and an empty array gives "[] 0 d", a solid line.
		line("[" + nums(linePrecision, dashes).trim() + "] " + phase + " d");
	}

	public void xObject(String name) {
		// The name is written after a slash without escaping, so it must already be a valid PDF
		// name; the same holds for BMC, setColorSpace and setFont.
		line("/" + name + " Do");
	}

	public void BMC(String tag) {
		line("/" + tag + " BMC");
	}

	public void EMC() {
		line("EMC");
	}

	public void setColorSpace(String name, boolean stroke) {
		// stroke picks CS for the stroking colour space and cs for the non-stroking one; the
		// components given to setColor1/3/4 and setStrokeColor1/3/4 are read in that space.
		line("/" + name + (stroke ? " CS" : " cs"));
	}

	public void setColor(double gray) {
		// g, rg and k set the non-stroking colour and also switch its space to gray, RGB or CMYK;
		// the uppercase forms below do the same for stroking. Components are not checked against 0
		// to 1.
		line(nums(colorPrecision, gray) + "g");
	}

	public void setColor(double r, double g, double b) {
		line(nums(colorPrecision, r, g, b) + "rg");
	}

	public void setColor(double c, double m, double y, double k) {
		line(nums(colorPrecision, c, m, y, k) + "k");
	}

	public void setStrokeColor(double gray) {
		line(nums(colorPrecision, gray) + "G");
	}

	public void setStrokeColor(double r, double g, double b) {
		line(nums(colorPrecision, r, g, b) + "RG");
	}

	public void setStrokeColor(double c, double m, double y, double k) {
		line(nums(colorPrecision, c, m, y, k) + "K");
	}

	public void setColor1(double c1) {
		// sc takes as many components as the current colour space has; nothing here records that
		// space, so the caller must choose 1, 3 or 4.
		line(nums(colorPrecision, c1) + "sc");
	}

	public void setColor3(double c1, double c2, double c3) {
		line(nums(colorPrecision, c1, c2, c3) + "sc");
	}

	public void setColor4(double c1, double c2, double c3, double c4) {
		line(nums(colorPrecision, c1, c2, c3, c4) + "sc");
	}

	public void setStrokeColor1(double c1) {
		line(nums(colorPrecision, c1) + "SC");
	}

	public void setStrokeColor3(double c1, double c2, double c3) {
		line(nums(colorPrecision, c1, c2, c3) + "SC");
	}

	public void setStrokeColor4(double c1, double c2, double c3, double c4) {
		line(nums(colorPrecision, c1, c2, c3, c4) + "SC");
	}

	public void beginText() {
		line("BT");
	}

	public void endText() {
		line("ET");
	}

	public void setFont(String name, double size) {
		// setFont("F1", 12) writes "/F1 12 Tf"; the size is rounded with fontPrecision.
		line("/" + name + " " + num(size, fontPrecision) + " Tf");
	}

	public void moveText(double x, double y) {
		line(nums(fontPrecision, x, y) + "Td");
	}

	public void setHorizontalScale(double percent) {
		// percent is a percentage, 100 being normal width.
		line(num(percent, fontPrecision) + " Tz");
	}

	public void setWordSpace(double wordSpace) {
		line(num(wordSpace, fontPrecision) + " Tw");
	}

	public void setTextRenderMode(int mode) {
		line(mode + " Tr");
	}

	/** Shows text in a one-byte simple font: a literal string of the character codes. */
	public void showText(String text) {
		// Only parentheses and backslash are escaped, so a(b) becomes (a\(b\)) Tj; every other
		// character, line breaks included, is copied as it is.
		StringBuilder b = new StringBuilder("(");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '(' || c == ')' || c == '\\') {
				b.append('\\');
			}
			b.append(c);
		}
		line(b.append(") Tj").toString());
	}

	/** Shows text in a two-byte Unicode font: a hex string of the UTF-16 code units. */
	public void showUnicodeText(String text) {
		StringBuilder b = new StringBuilder("<");
		for (int i = 0; i < text.length(); i++) {
			// Each UTF-16 unit becomes four upper-case hex digits: "A€" gives <004120AC> Tj. A
			// character outside the BMP is written as its two surrogate units, and empty text
			// gives <> Tj.
			b.append(String.format("%04X", (int) text.charAt(i)));
		}
		line(b.append("> Tj").toString());
	}
}
