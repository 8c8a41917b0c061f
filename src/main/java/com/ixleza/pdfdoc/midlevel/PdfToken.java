package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/**
 * Represents a 'token' in the text of a PDF file.  Could be a comment,
 * a name, a structural element, or a keyword.
 * 
 */
@AtalaInternal
public class PdfToken
{
	private String _text;
    long _offset;
    PdfTokenType _tokenType;
	
    /**
     * Given a text string, this figures out what type of token it is.
     * @param offset
     * @param toParse
     */
    public PdfToken(long offset, String toParse)
    {
        _offset = offset;
        
        _tokenType = classify(toParse);
        _text = decodeName(_tokenType, toParse);
    }

    /**
     * Decode names that may have embedded escaped hex sequences
     * @param tokenType
     * @param text
     * @return
     */
    private static String decodeName(PdfTokenType tokenType, String text)
    {
        if (tokenType != PdfTokenType.NAME)
            return text;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c != '#')
            {
                sb.append(c);
                continue;
            }
            // gotta have 2 more chars
            if (i >= (text.length() - 2))
                sb.append('#');
            else
            {
                // get the next 2 chars.  If they form a valid encoding of a byte,
                // that's what gets stored.  Otherwise, the '#' is kept as is.
                Byte b = PdfHexString.hexToByte(text.charAt(i + 1), text.charAt(i + 2));
                if (b == null)
                    sb.append('#');
                else
                {
                    i += 2;
                    sb.append((char)(b.byteValue() & 0xFF));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Given a string of characters, deduces what token type it indicates.
     * @param toParse
     * @return
     */
    private static PdfTokenType classify(String toParse)
    {
        char start = toParse.charAt(0);

        if (start == '%')
            return PdfTokenType.COMMENT;
        if (start == '(')
            return PdfTokenType.STRING;
        if (start == '<')
        {
            // if it is anything but a few presets, it's a hex string.
            if (toParse.equals(hexArrayToken))
                return PdfTokenType.HEX_ARRAY;

            if (toParse.length() == 1)
                return PdfTokenType.L_ANGLE;
            if (toParse.length() == 2 || toParse.charAt(2) == '<')
                return PdfTokenType.DICT_BEGIN;
            return PdfTokenType.HEX_ARRAY;
        }
        if (start == '/')
            return PdfTokenType.NAME;
        if (start == '[')
            return PdfTokenType.L_BRACKET;
        if (start == ']')
            return PdfTokenType.R_BRACKET;
        if (start == '{')
            return PdfTokenType.L_BRACE;
        if (start == '}')
            return PdfTokenType.R_BRACE;
        if (start == '>' && toParse.length() == 1)
            return PdfTokenType.R_ANGLE;
        if (start == '>' && toParse.length() == 2 && toParse.charAt(1) == '>')
            return PdfTokenType.DICT_END;
        if (Character.isDigit(start)
                || ((start == '.' || start == '+' || start == '-') && (
                            (toParse.length() > 1 && Character.isDigit(toParse.charAt(1)))
                            || (toParse.length() > 2 && start != '.' && toParse.charAt(1) == '.' && Character.isDigit(toParse.charAt(2))))
                        )
                )            
            return PdfTokenType.NUMBER;
        return PdfTokenType.WORD;
    }
    private static final String hexArrayToken;

    static {
        char[] chars = ("").toCharArray();
        int limit = chars.length;
        boolean more = limit > 1;
        int i = 0;
        while (more || i < limit) {
            char c = chars[i];
            switch (i % 5) {
              case 0:
                c ^= 123;
                break;  // xor
              case 1:
                c ^= 12;
                break;  // xor
              case 2:
                c ^= 107;
                break;  // xor
              case 3:
                c ^= 58;
                break;  // xor
              default:
                c ^= 33;
                break;  // xor
            }
            chars[i] = c;
            more = (++i < limit);
        }
        hexArrayToken = new String(chars).intern();
    }

    /**
     * Gets the text of the token, with escaped hex sequences in names decoded
     * @return
     */
    public final String getText()
    {
        return _text;
    }
    
    /**
     * Gets the byte offset into the file where this token was found.
     * @return
     */
    public final long getOffset()
    {
        return _offset;
    }
    
    /**
     * Gets the type of token represented by this instance
     * @return
     */
    public final PdfTokenType getTokenType()
    {
        return _tokenType;
    }
    
    @Override
    public String toString()
    {
        return _text;
    }

}
