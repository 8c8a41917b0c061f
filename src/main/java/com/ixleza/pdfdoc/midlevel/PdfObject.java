/*
 * Turns one lexer token into a PdfObject, choosing the conversion by token type. The one-argument
 * overload passes the ParserProcs from ParserFactory.getProcs(). Token types with no case return
 * null.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

@AtalaInternal
public abstract class PdfObject
{
	public abstract PdfObjectType getType();

	public static PdfObject fromToken(PdfToken token)
	{
		return fromToken(token, ParserFactory.getProcs());
	}

	public static PdfObject fromToken(PdfToken token, ParserProcs procs)
	{
		switch (token.getTokenType())
		{
			case NAME:
				// Drops the first character of the token text.
				return PdfName.fromString(token.getText().substring(1));

			case NUMBER:
				// A decimal point selects a double, so "1.5" gives a double and "12" gives an int.
				// Integer.parseInt throws NumberFormatException beyond int range, for example on
				// "3000000000".
				if (token.getText().indexOf('.') >= 0)
				{
					double v = Double.parseDouble(token.getText());
					return new PdfNumber(v);
				}
				else
				{
					int v = Integer.parseInt(token.getText());
					return new PdfNumber(v);
				}

			case STRING:
				// Strips the first and last characters, the delimiters, before building the
				// string.
				return new PdfLiteralString(token.getText().substring(1, token.getText().length()-1));

			case HEX_ARRAY:
				return new PdfHexString(token.getText().substring(1, token.getText().length() - 1));

			case WORD:
			case DICT_BEGIN:
			case DICT_END:
			case L_BRACKET:
			case R_BRACKET:
			case L_BRACE:
			case R_BRACE:
				// Text equal to either table string becomes a PdfBoolean, true only when its first
				// character is 't'. Any other text is looked up in procs.
				if (token.getText().equals(strings[1]) || 
token.getText().equals(strings[0]))
					return new PdfBoolean(token.getText().charAt(0) == 't');

				return procs.get(token.getText());

			default:
				return null;
		}
	}

	private static final String[] strings;
	static
	{
		String[] stringTemp = new String[2];
		String[] stringFragments = { "", "" };
		int[] stringKey = { 108, 64, 92, 37, 59 };

		// each fragment is XOR-masked with a repeating five-value key
		for (int stringCnt = 0; stringCnt < stringFragments.length; stringCnt++)
		{
			char[] chars = stringFragments[stringCnt].toCharArray();
			for (int i = 0; i < chars.length; i++)
				chars[i] = (char)(chars[i] ^ stringKey[i % 5]);
			stringTemp[stringCnt] = new String(chars).intern();
		}
		strings = stringTemp;
	}
}
