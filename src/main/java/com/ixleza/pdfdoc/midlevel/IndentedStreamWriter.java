package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;

import javax.imageio.stream.ImageOutputStream;

/**
 * Writes text for PDF files to an ImageOutputStream. After each line break
 * the next line is indented by the current indentation level. It provides
 * print methods like those of PrintWriter; values are formatted with
 * String.format before they are written. You can either call the various
 * printing methods directly or call printf when more complicated formatting
 * is needed.
 */
@AtalaInternal
public class IndentedStreamWriter
{
	private int _indentLevel = 0;
	private int _indentSize = 3;
    ImageOutputStream _baseStream;
    private boolean _atLineStart = false;

    private void writeChars(ImageOutputStream stream, String s, int start, int len) throws IOException
    {
        while (len-- > 0)
            stream.write(s.charAt(start++));
    }

	/**
	 * Create a newly initialized writer
	 * @param output an ImageOutputStream to write a file to
	 */
	public IndentedStreamWriter(ImageOutputStream output, CharsetEncoder encoder)
	{
        _baseStream = output;
	}

	/**
	 * Create a newly initialized writer
	 * @param output an ImageOutputStream to write a file to
	 */
	public IndentedStreamWriter(ImageOutputStream output)
	{
        _baseStream = output;
	}
	
	/**
	 *  @see java.io.PrintWriter#flush
	 * @throws IOException
	 */
	public void flush() throws IOException
	{
	}
	
	/**
	 * @see java.io.PrintWriter#print(boolean)
	 * @param value
	 * @throws IOException
	 */
	public void print(boolean value) throws IOException
	{
        print(String.format(messages[13], value ? messages[11] : messages[12]));
        _atLineStart = false;
	}

	/**
	 * @see java.io.PrintWriter#print(char[])
	 * @param value
	 * @throws IOException
	 */
	public void print(char[] value) throws IOException
	{
		print(new String(value));
        _atLineStart = false;
	}

	/**
	 * @see java.io.PrintWriter#print(char)
	 * @param value
	 * @throws IOException
	 */
	public void print(char value) throws IOException
	{
        print(String.format(messages[7], value));
        _atLineStart = false;
	}

	public void print(double value) throws IOException
	{
        print(String.format(messages[1], value));
        _atLineStart = false;
	}

	public void print(float value) throws IOException
	{
        print((double)value);
        _atLineStart = false;
	}
	
	public void printf(String format, Object... args) throws IOException
	{
		print(String.format(format, args));
        _atLineStart = false;
	}
	
	/**
	 * @see java.io.PrintWriter#print(int)
	 * @param i
	 * @throws IOException
	 */
	public void print(int i) throws IOException
	{
        print(String.format(messages[9], i));
        _atLineStart = false;
	}
	
	/**
	 * @see java.io.PrintWriter#print(long)
	 * @param l
	 * @throws IOException
	 */
	public void print(long l) throws IOException
	{
        print(String.format(messages[15], l));
        _atLineStart = false;
	}
	
	/**
	 * @see java.io.PrintWriter#print(Object)
	 * @param o
	 * @throws IOException
	 */
	public void print(Object o) throws IOException
	{
        print(String.format(messages[4], o.toString()));
        _atLineStart = false;
	}

	/**
	 * print out a newline only if the previous line did not already write
	 * one at the end.
	 * @throws IOException
	 */
	public void printNewlineIfNotPrevious() throws IOException
	{
		if (_atLineStart)
			return;
		println();
	}
	
	/**
	 * print out a standard empty line.
	 * @throws IOException
	 */
	public void println() throws IOException
	{
		print(messages[3]);
        writeIndentation();
        _atLineStart = true;
	}
	
	/**
	 * @see java.io.PrintWriter#println(boolean)
	 * @param b
	 * @throws IOException
	 */
	public void println(boolean b) throws IOException
	{
		print(String.format(messages[17], (b ? messages[18] : messages[19])));
		_atLineStart = true;
        writeIndentation();
	}
	
	/**
	 * @see java.io.PrintWriter#println(char[])
	 * @param c
	 * @throws IOException
	 */
	public void println(char[] c) throws IOException
	{
		print(new String(c));
		println();
        _atLineStart = true;
        writeIndentation();
	}
	
	/**
	 * @see java.io.PrintWriter#println(char)
	 * @param c
	 * @throws IOException
	 */
	public void println(char c) throws IOException
	{
        print(String.format(messages[2], c));
        _atLineStart = true;
        writeIndentation();
	}
	
	/**
	 * @see java.io.PrintWriter#println(double)
	 * @param d
	 * @throws IOException
	 */
	public void println(double d) throws IOException
	{
        print(String.format(messages[14], d));
        _atLineStart = true;
        writeIndentation();
	}
	
	/**
	 * @see java.io.PrintWriter#println(float)
	 * @param f
	 * @throws IOException
	 */
	public void println(float f) throws IOException
	{
        println((double)f);
        _atLineStart = true;
	}
	
	/**
	 * @see java.io.PrintWriter#println(int)
	 * @param i
	 * @throws IOException
	 */
	public void println(int i) throws IOException
	{
        print(String.format(messages[16], i));
		writeIndentation();
        _atLineStart = true;
	}
	
	/**
	 * @see java.io.PrintWriter#println(long)
	 * @param l
	 * @throws IOException
	 */
	public void println(long l) throws IOException
	{
        print(String.format(messages[6], l));
        writeIndentation();
        _atLineStart = true;
	}
	
	/**
	 * @see java.io.PrintWriter#println(Object)
	 * @param o
	 * @throws IOException
	 * 
	 */
	public void println(Object o) throws IOException
	{
		print(String.format(messages[5], o.toString()));
        writeIndentation();
		_atLineStart = true;
	}
	
	/**
	 * @see java.io.PrintWriter#println(String)
	 * @param s
	 * @throws IOException
	 */
	public void println(String s) throws IOException
	{
		print(s);
		print(messages[8]);
        writeIndentation();
        _atLineStart = true;
	}
	
	/**
	 * Exdent and then print a standard empty line.
	 * @throws IOException
	 */
	public void printlnExdent() throws IOException
	{
		exdent();
		println();
        _atLineStart = true;
    }
	
	/**
	 * @see #println(boolean)
	 * @param b
	 * @throws IOException
	 */
	public void printlnExdent(boolean b) throws IOException
	{
		exdent();
		println(b);
        _atLineStart = true;
    }
	
	/**
	 * @see #println(char[])
	 * @param c
	 * @throws IOException
	 */
	public void printlnExdent(char[] c) throws IOException
	{
		exdent();
		println(c);
        _atLineStart = true;
	}
	
	/**
	 * @see #println(char)
	 * @param c
	 * @throws IOException
	 */
	public void printlnExdent(char c) throws IOException
	{
		exdent();
		println(c);
        _atLineStart = true;
	}
	
	/**
	 * @see #println(double)
	 * @param d
	 * @throws IOException
	 */
	public void printlnExdent(double d) throws IOException
	{
		exdent();
		println(d);
        _atLineStart = true;
	}
	
	/**
	 * @see #println(float)
	 * @param f
	 * @throws IOException
	 */
	public void printlnExdent(float f) throws IOException
	{
		exdent();
		println(f);
        _atLineStart = true;
	}
	
	/**
	 * @see #println(int)
	 * @param i
	 * @throws IOException
	 */
	public void printlnExdent(int i) throws IOException
	{
		exdent();
		println(i);
        _atLineStart = true;
	}
	
	/**
	 * @see #println(long)
	 * @param l
	 * @throws IOException
	 */
	public void printlnExdent(long l) throws IOException
	{
		exdent();
		println(l);
        _atLineStart = true;
	}
	
	/**
	 * @see #println(Object)
	 * @param o
	 * @throws IOException
	 */
	public void printlnExdent(Object o) throws IOException
	{
		exdent();
		println(o);
        _atLineStart = true;
	}
	
	/**
	 * @see #println(String)
	 * @param s
	 * @throws IOException
	 */
	public void printlnExdent(String s) throws IOException
	{
		exdent();
		println(s);
        _atLineStart = true;
	}
	
	/**
	 * print using the provided output stream
	 * @param s
	 * @throws IOException
	 */
	public void print(String s) throws IOException
	{
        writeChars(_baseStream, s, 0, s.length());
        _atLineStart = false;
	}

	private void writeIndentation() throws IOException
	{
		StringBuilder sb = new StringBuilder(_indentSize * _indentLevel);
		for (int i = 0; i < _indentSize * _indentLevel; i++)
			sb.append(' ');
		try
		{
			String s = sb.toString();
            writeChars(_baseStream, s, 0, s.length());
        }
		catch (CharacterCodingException e)
		{
			throw new PdfException(e.getMessage());
		}
	}
	
	/**
	 * Increase the indentation level for the next line.
	 */
	public void indent()
	{
		_indentLevel++;
	}
	
	/**
	 * Decrease the indentation level for the next line
	 */
	public void exdent()
	{
		_indentLevel--;
		if (_indentLevel < 0)
			throw new PdfException(messages[10]);
	}
	
	/**
	 * The number of spaces that will be seen for one indent (tab) level
	 * @return
	 */
	public final int getIndentSize()
	{
		return _indentSize;
	}

	/**
	 * The number of spaces that will be seen for one indent (tab) level
	 * @param indentSize
	 */
	public final void setIndentSize(int indentSize)
	{
		if (indentSize < 0)
			throw new IllegalArgumentException(messages[0]);
		_indentSize = indentSize;
	}
	
	public ImageOutputStream getBaseStream()
	{
		return _baseStream;
	}

	private static final String[] messages;
	static
	{
		
		/* Start encryption Support - Do Not Remove */
		String[] messages2 = new String[20];
		int messages2Index = 0;
		String message2 = "";
		int msg2Enc = -2;
		// decrypt the messages
		do
		{
			msg2Enc++;
			char[] chars = message2.toCharArray();
			int limit = chars.length;
			boolean more = limit > 1;
			int i = 0;
			while (more || i < limit)
			{
				char c = chars[i];
				switch (i % 5)
				{
				case 0:
					c ^= 40;
					break;
				case 1:
					c ^= 112;
					break;
				case 2:
					c ^= 85;
					break;
				case 3:
					c ^= 74;
					break;
				default:
					c ^= 88;
					break;
				}
				chars[i] = c;
				i++;
				more = i < limit;
			}
			message2 = new String(chars).intern();
			messages2[messages2Index] = message2;
			// setup the next message
			messages2Index++;
			message2 = "";
			switch (msg2Enc)
			{
			case 0:
				continue ;
			case 1:
				continue ;
			case 2:
				continue ;
			case 3:
				continue ;
			case 4:
				continue ;
			case 5:
				continue ;
			case 6:
				continue ;
			case 7:
				continue ;
			case 8:
				continue ;
			case 9:
				continue ;
			case 10:
				continue ;
			case 11:
				continue ;
			case 12:
				continue ;
			case 13:
				continue ;
			case 14:
				continue ;
			case 15:
				continue ;
			case 16:
				continue ;
			case 17:
				continue ;
			case 18:
				break;
			default:
				continue ;
			}
			break ;
		}
		while (true);
		/* End Encryption Support - Do Not Remove */

		messages = messages2;
	}
}
