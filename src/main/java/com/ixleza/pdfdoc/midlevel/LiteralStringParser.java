package com.ixleza.pdfdoc.midlevel;

class LiteralStringParser
{
	/*
	 * The parser knows when it is done, if it had an error, and the error
	 * message; the parsed characters go into the supplied buffer.
	 */
	private StringBuilder _buffer;
	private int _nestingDepth;
	private int _octalCount = 0;
    private boolean _escaped;
    private int _unknownEscapes = 0;
    
    private boolean _isDone;
    private boolean _isError;
    private String _error;

	public LiteralStringParser(StringBuilder buffer)
	{
		_buffer = buffer;
		_nestingDepth = 1;
	}
	
	public final boolean getIsDone()
	{
		return _isDone;
	}
	
	private final void setIsDone(boolean isDone)
	{
		_isDone = isDone;
	}

	public final boolean getIsError()
	{
		return _isError;
	}
	
	private final void setIsError(boolean isError)
	{
		_isError = isError;
	}
	
	public final String getError()
	{
		return _error;
	}
	
	public final void setError(String error)
	{
		_error = error;
	}

	/**
	 * Adds the next character of a literal string. A negative value marks
	 * the parse as done with an error and sets a default error message.
	 * @param ci - generally, it is 0-255 an unsigned byte represented as a char.
	 */
	public void addChar(int ci)
	{
		if (ci < 0)
		{
			setIsDone(true);
			setIsError(true);
            setError(errorMessage);
            return;
		}

		char c = (char)ci;

		// inside a parsed string, only characters of significance are:
		// (, ), \, \r, \n
		// otherwise, this is just a buffer to append to.
		if (!_escaped)
		{
			if (c == ')' || c == '(')
				appendParenthesis(c);
			else if (c == '\\')
				_escaped = true;
			else if (c == '\n' || c == '\r')
				handleLineBreak(c);
			else
				_buffer.append(c);
		}
		else
		{
			/*
			 * Handle three digit octal sequences. We will allow less than 3 having
			 * have a trailing non-octal char as terminator.
			 */
			if (_octalCount == 3)
			{
				_escaped = false;
				_octalCount = 0;
				addChar(c);
				return;
			}

			if (PdfLexer.pdfIsOctalDigit(c))
			{
				appendOctalDigit(c);
				return;
			}

            _escaped = false;
            if (_octalCount > 0)
            {
                _octalCount = 0;
                addChar(c);
                return;
            }
            switch (c)
            {
                case 'n':
                    c = '\n';
                    break;
                case 'r':
                    c = '\r';
                    break;
                case 't':
                    c = '\t';
                    break;
                case 'f':
                    c = '\f';
                    break;
                case '\n':
                case '\r':
                    // an escaped line break is dropped
                    return;
                case '(':
                case ')':
                case '\\':
                    break;
                default:
                    _unknownEscapes++;
                    // unknown escape char, ignore quoting
                    break;
            }
			_buffer.append(c);
		}
	}

	@SuppressWarnings("ignore")
    private void appendOctalDigit(char c)
	{
		// octal count 0,1,2,3
		if (_octalCount == 0)
			// start a new byte
			_buffer.append((char)0);
		int val = (_buffer.charAt(_buffer.length() - 1) << 3) | (c - '0');
		_buffer.setCharAt(_buffer.length() - 1, (char)val);
		_octalCount++;
	}
	
	private void appendParenthesis(char c)
	{
        _buffer.append(c);
		
		// nesting is only an issue if the parenthesis are not escaped
		_nestingDepth += (c == ')' ? -1 : 1);
		if (_nestingDepth == 0)
			setIsDone(true);
	}
	
	private void handleLineBreak(char c)
	{
        // a line break after unknown escapes is taken as the end of the string;
        // a trailing ')' before it is removed.
        if (_unknownEscapes > 0)
        {
            if (_buffer.length() > 0 && _buffer.charAt(_buffer.length() - 1) == ')')
                _buffer.deleteCharAt(_buffer.length() - 1);
            setIsDone(true);
        }
        else
            _buffer.append(c);
    }

    private static final String errorMessage;
    static {
        char[] chars = ("").toCharArray();
        int limit = chars.length;
        boolean more = limit > 1;
        int i = 0;
        while (more || i < limit) {
            char c = chars[i];
            switch (i % 5) {
              case 0:
                c ^= 31;
                break;  // xor
              case 1:
                c ^= 63;
                break;  // xor
              case 2:
                c ^= 22;
                break;  // xor
              case 3:
                c ^= 6;
                break;  // xor
              default:
                c ^= 79;
                break;  // xor
            }
            chars[i] = c;
            more = (++i < limit);
        }
        errorMessage = new String(chars).intern();
    }
}
