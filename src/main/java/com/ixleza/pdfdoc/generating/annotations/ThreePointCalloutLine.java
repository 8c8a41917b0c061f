package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.pdfdoc.geometry.PdfPoint;

/**
 * A callout line with exactly three points: the actual start, a peak (or knee),
 * and the end.
 */
public class ThreePointCalloutLine extends TwoPointCalloutLine {

	/**
	 * Initializes a new instance of the ThreePointCalloutLine class.
	 * 
	 * @param startPoint Point where the line starts.
	 * @param endPoint   Point where the line ends.
	 * @param kneePoint  Point where the knee should be.
	 */
	public ThreePointCalloutLine(PdfPoint startPoint, PdfPoint endPoint, PdfPoint kneePoint) {
		super(startPoint, endPoint);
		setKneePoint(kneePoint);
	}

	/**
	 * Returns the line as a pdf doubles array.
	 * 
	 * @return An array representing this line.
	 */
	@Override
	public double[] toDoubleArray() {
		return new double[] { this.getStartPoint().getX(), this.getStartPoint().getY(), this.getKneePoint().getX(),
				this.getKneePoint().getY(), this.getEndPoint().getX(), this.getEndPoint().getY() };
	}

	private PdfPoint kneePoint;

	/**
	 * The point where the knee should be.
	 */
	public final PdfPoint getKneePoint() {
		return kneePoint;
	}

	public final void setKneePoint(PdfPoint value) {
		if (value == null) {
			throw new IllegalArgumentException(errorMessage);
		}

		kneePoint = value;
	}

	private static final String errorMessage;
	static {
		errorMessage = decode("");
	}

	/**
	 * Reverses the XOR masking applied to the embedded string constants.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 93;
				break;
			case 1:
				mask = 62;
				break;
			case 2:
				mask = 28;
				break;
			case 3:
				mask = 94;
				break;
			default:
				mask = 62;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
