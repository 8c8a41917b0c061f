/*
 * Holds a fraction as two ints, with the sign carried by the numerator so the denominator is
 * non-negative after construction or setDenominator. Fractions compare by cross-multiplication and
 * hash through their double value, so equal fractions such as 1/2 and 2/4 hash alike. A fraction
 * can also be built from a double by a continued fraction expansion that keeps both terms within
 * int range.
 */
package com.ixleza.imaging.metadata;

public class Rational {
	private static final String[] messages = 
	{
		decode(""),
		decode(""),
		decode(""),
	};

	private int numerator;
	private int denominator;

	public Rational(int num, int denom) {
		numerator = num;
		denominator = denom;
		if (denominator < 0) {
			denominator *= -1;
			numerator *= -1;
		}
	}

	public int getNumerator() {
		return numerator;
	}

	public void setNumerator(int numerator) {
		this.numerator = numerator;
	}

	public int getDenominator() {
		return denominator;
	}

	public void setDenominator(int denominator) {
		if (denominator == 0)
			throw new IllegalArgumentException(Rational.messages[0]);
		this.denominator = denominator;
		if (this.denominator < 0) {
			this.denominator *= -1;
			this.numerator *= -1;
		}
	}

	public boolean isNegative() {
		return this.numerator < 0;
	}

	@Override
	public String toString() {
		return "" + numerator + "" + denominator;
	}

	public static Rational parse(String text) {
		if (text == null)
			throw new IllegalArgumentException(Rational.messages[2]);
		String[] parts = text.split("");
		if (parts.length != 2)
			throw new IllegalArgumentException(Rational.messages[1]);
		int num = Integer.parseInt(parts[0]);
		int denom = Integer.parseInt(parts[1]);
		return new Rational(num, denom);
	}

	public static Rational empty() {
		return new Rational(0, 1);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !obj.getClass().equals(this.getClass()))
			return false;

		Rational other = (Rational) obj;
		if (other.getNumerator() == this.numerator
				&& other.getDenominator() == this.denominator)
			return true;
		// The products are widened to long so they cannot overflow int. Comparing 1/2 with 2/4
		// gives 2*2 and 4*1, which are both 4.
		long num1 = (long) other.getNumerator() * this.denominator;
		long num2 = (long) other.getDenominator() * this.numerator;

		return num1 == num2;
	}

	public static Rational fromDouble(double d) {
		// continued fraction expansion
		int denom = 0;
		int num = 1;
		int denom0 = 1;
		int num0 = 0;
		// 2^31
		final double precision = 2147483648.0;
		do {
			int i = (int) d;
			double frac = d - i;

			// Since the loop can over-run here with the assignment to new
			// values, pre-check to see if the new values are oversized and
			// break before we have a problem
			double piece = (double) i * num + num0;
			if (piece > precision)
				break;
			piece = (double) i * denom + denom0;
			if (piece > precision)
				break;
			long tmpNum = denom;
			denom = i * denom + denom0;
			denom0 = (int) tmpNum;

			tmpNum = num;
			num = i * num + num0;
			num0 = (int) tmpNum;

			// stop once the remaining fraction is below 2^-31
			if (Math.abs(frac * precision) < 1d)
				break;

			// The loop continues with the reciprocal of the remainder. For 0.75 the terms are 0, 1
			// and 3, giving convergents 0/1, 1/1 and finally 3/4 once the remainder falls below
			// 2^-31.
			d = 1.0d / frac;
		} while (true);

		// The int cast truncates toward zero, so negative input produces negative terms, and the
		// denominator can end up negative. This step moves that sign into the numerator.
		if (denom < 0) {
			num *= -1;
			denom *= -1;
		}

		return new Rational(num, denom);
	}

	public double toDouble() {
		return (double) this.numerator / (double) this.denominator;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(this.toDouble());
	}

	// XOR-decodes an obfuscated message string
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 37;
				break;
			case 1:
				key = 9;
				break;
			case 2:
				key = 80;
				break;
			case 3:
				key = 32;
				break;
			default:
				key = 20;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
