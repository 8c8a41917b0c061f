package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.pdfdoc.geometry.PdfPoint;

/**
 * A callout line with just two points: a start, and an end.
 */
public class TwoPointCalloutLine extends CalloutLine {

	/**
	 * Initializes a new instance of the TwoPointCalloutLine class.
	 * 
	 * @param startPoint Point that the line should start at.
	 * @param endPoint   Point where the line ends.
	 */
	public TwoPointCalloutLine(PdfPoint startPoint, PdfPoint endPoint) {
		if (endPoint == null) {
			throw new IllegalArgumentException(errorMessages[1]);
		}

		setStartPoint(startPoint);
		setEndPoint(endPoint);
	}

	/**
	 * Returns the line as a pdf doubles array.
	 * 
	 * @return An array representing this line.
	 */
	@Override
	public double[] toDoubleArray() {
		return new double[] { this.getStartPoint().getX(), this.getStartPoint().getY(), this.getEndPoint().getX(),
				this.getEndPoint().getY() };
	}

	private PdfPoint startPoint;

	/**
	 * The point where the line starts.
	 */
	public final PdfPoint getStartPoint() {
		return startPoint;
	}

	public final void setStartPoint(PdfPoint value) {
		if (value == null) {
			throw new IllegalArgumentException(errorMessages[0]);
		}

		startPoint = value;
	}

	private PdfPoint endPoint;

	/**
	 * The point where the line ends.
	 */
	public final PdfPoint getEndPoint() {
		return endPoint;
	}

	public final void setEndPoint(PdfPoint value) {
		if (value == null) {
			throw new IllegalArgumentException(errorMessages[2]);
		}

		endPoint = value;
	}

	private static final String[] errorMessages;
	static {
		errorMessages = new String[] { decode(""), decode(""), decode("") };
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
				mask = 99;
				break;
			case 1:
				mask = 74;
				break;
			case 2:
				mask = 82;
				break;
			case 3:
				mask = 53;
				break;
			default:
				mask = 34;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
