package com.ixleza.ocr.fonts;

/** 
*Specifies a group of type faces having a similar basic design and certain variations in styles. 
 FontFamily objects are used to specify a group of fonts with the same basic design for use with an OCR result.
*/
public class FontFamily 
{
	/** 
	Indicates whether this font family specifies a generic font type.
	*/
	private boolean generic;
	private String name;
	private static final String[] messages;

	static
	{
		messages = new String[] { decode(""), decode("") };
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
					key = 4;
					break;
				case 1:
					key = 84;
					break;
				case 2:
					key = 112;
					break;
				case 3:
					key = 5;
					break;
				default:
					key = 41;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public FontFamily(String name)
	{
		try
		{
			if (name == null)
			{
				throw new IllegalArgumentException(messages[0]);
			}
			setName(name);
		}
		catch (IllegalArgumentException e)
		{
			throw e;
		}

	}

	public FontFamily(GenericFontFamilies type)
	{
		try
		{
			if (type == null)
			{
				throw new IllegalArgumentException(messages[1]);
			}
			setName(type.name());
			generic = true;
		}
		catch (IllegalArgumentException e)
		{
			throw e;
		}

	}

	public void dispose()
	{
	}

	/** 
	 Gets the name of this FontFamily.
	*/
	public final String getName()
	{
		return name;
	}

	private final void setName(String value)
	{
		name = value;
	}

	/** 
	 Gets a value indicating whether the font is a generic font or not.
	*/
	public final boolean isGeneric()
	{
		return generic;
	}
}
