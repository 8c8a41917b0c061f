/*
 * Holds a font description made of a family, a positive size, a set of styles and a file path. The
 * constructor checks every argument before any field is set, so it either fully builds a Font or
 * throws IllegalArgumentException. The setters are private, so the fields are set only by the
 * constructor. Equality and hashing use the family, size and style but leave the path out, so two
 * Fonts that differ only in path compare equal.
 */
package com.ixleza.ocr.fonts;

import java.util.EnumSet;

public class Font 
{
	private FontFamily family;
	private float size;
	private EnumSet<FontStyle> style;
	private String fontPath;
	private static final String[] messages;

	static
	{
		messages = new String[] { decode(""), decode(""), decode("") };
	}

	/** 
	 decodes a stored string by XOR-ing each character with a repeating five-value key
	*/
	private static String decode(String value)
	{
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 56;
					break;
				case 1:
					key = 62;
					break;
				case 2:
					key = 50;
					break;
				case 3:
					key = 76;
					break;
				default:
					key = 5;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public Font(FontFamily fontFamily, float size, EnumSet<FontStyle> style, String path)
	{
		try
		{
			if (fontFamily == null)
			{
				throw new IllegalArgumentException(messages[0]);
			}
			// Zero and negative sizes are rejected, so 0f or -12f throw while 0.5f is accepted.
			if (size <= 0)
			{
				throw new IllegalArgumentException(messages[2]);
			}
			try
			{
				if (style == null)
				{
					throw new IllegalArgumentException(messages[1]);
				}
				if (path == null)
				{
					throw new IllegalArgumentException(path);
				}
				// The setters run only after all four checks pass, so no field is set when the
				// constructor throws.
				setFontFamily(fontFamily);
				setSize(size);
				setStyle(style);
				setFontPath(path);
			}
			catch (IllegalArgumentException e)
			{
				throw e;
			}

		}
		catch (IllegalArgumentException e)
		{
			throw e;
		}

	}

	public final FontFamily getFontFamily()
	{
		return family;
	}

	private final void setFontFamily(FontFamily value)
	{
		family = value;
	}

	public final float getSize()
	{
		return size;
	}

	private final void setSize(float value)
	{
		size = value;
	}

	public final EnumSet<FontStyle> getStyle()
	{
		return style;
	}

	private final void setStyle(EnumSet<FontStyle> value)
	{
		// Copies the caller's set, so later changes to the argument do not alter this Font.
		style = EnumSet.copyOf(value);
	}

	public final String getFontPath()
	{
		return fontPath;
	}

	private final void setFontPath(String value)
	{
		fontPath = value;
	}

	@Override
	public boolean equals(Object obj)
	{
		Font asFont= com.ixleza.internals.reflection.ReflectionUtil.as(obj,Font.class);
		try
		{
			// When the cast helper yields null, the object is treated as not equal.
			if (asFont == null)
			{
				return false;
			}
			// Size is compared with ==, so 12.0f matches 12.0f but not 12.000001f.
			return asFont.getFontFamily().equals(this.getFontFamily()) && asFont.getSize() == this.getSize() && asFont.getStyle().equals(this.getStyle());
		}
		catch (IllegalArgumentException e)
		{
			throw e;
		}

	}

	@Override
	public int hashCode()
	{
		// Hashes the same three fields that equals compares, so equal Fonts get equal hash codes.
		return java.util.Objects.hash(getFontFamily(), getSize(), getStyle());
	}
}
