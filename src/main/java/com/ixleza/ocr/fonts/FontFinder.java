package com.ixleza.ocr.fonts;

import com.ixleza.fonts.FontAggregator;
import com.ixleza.fonts.FontInfo;
import com.ixleza.fonts.FontMatcher;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.FileSystemFontAggregator;
import com.ixleza.shared.IterableHelper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/** 
*Provides a facility to discover the file name of the font that best matches a FontFamily and style.
*/
public class FontFinder 
{
	/** 
	The names to match for a bold style font.
	*/
	protected final String[] _boldNames = new String[] {messages[4], messages[3]};
	/** 
	The names to match for an italic style font.
	*/
	protected final String[] _italicNames = new String[] {messages[5], messages[6]};
	static FontAggregator defaultFontAggregator;
	static FontFinder defaultFontFinder;
	private static final String[] messages;

	protected FontFinder()
	{
	}

	static
	{
		messages = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode("") };
		try
		{
			defaultFontAggregator = FileSystemFontAggregator.makeOSDependentAggregator();
			defaultFontFinder = new FontFinder();
		}
		catch (RuntimeException e)
		{
			defaultFontAggregator = new FileSystemFontAggregator(new String[0]);
			defaultFontFinder = new FontFinder();
		}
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
					key = 124;
					break;
				case 1:
					key = 104;
					break;
				case 2:
					key = 68;
					break;
				case 3:
					key = 41;
					break;
				default:
					key = 53;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/** 
	Find the FileSystemFont that best matches the attributes encoded in the FontFamily.
	 
	 @param family Specifies the font family that provides the font name.
	 @param style The style of font to return. Note: the function will try to match the bold and/or
	italic parts of the style but will not guarantee a match.
	 @return the local path to the font that was best matched or null if there was no match.
	 @throws IllegalArgumentException family or style is null.
	 @throws IllegalArgumentException family is generic. Generic family cannot be used in this context
	*/
	public String findFont(FontFamily family, EnumSet<FontStyle> style)
	{
		try
		{
			if (family == null)
			{
				throw new IllegalArgumentException(messages[2]);
			}
			if (style == null)
			{
				throw new IllegalArgumentException(messages[0]);
			}
			if (family.isGeneric())
			{
				throw new IllegalArgumentException(messages[1]);
			}
			for (String fullName : toFontNames(family, style))
			{
				String candidate = getFontFilename(getDefaultFontAggregator(), fullName);
				try
				{
					if (candidate != null)
					{
						return candidate;
					}
				}
				catch (IllegalArgumentException e)
				{
					throw e;
				}

			}
		}
		catch (IllegalArgumentException e)
		{
			throw e;
		}

		return null;
	}

	/** 
	Return a prioritized list of FontNames for the font family and style.
	 
	 @throws IllegalArgumentException family or style is null.
	 @throws IllegalArgumentException family is generic. Generic family cannot be used in this context
	*/
	public List<String> toFontNames(FontFamily family, EnumSet<FontStyle> style)
	{
		try
		{
			if (family == null)
			{
				throw new IllegalArgumentException(messages[9]);
			}
			if (style == null)
			{
				throw new IllegalArgumentException(messages[7]);
			}
			if (family.isGeneric())
			{
				throw new IllegalArgumentException(messages[8]);
			}
			ArrayList<String> fontNames = new ArrayList<String>();
			try
			{
				if (style.contains(FontStyle.BOLD) || style.contains(FontStyle.ITALIC))
				{
					if (style.contains(FontStyle.BOLD))
					{
						for (String boldName : _boldNames)
						{
								StringBuilder maybeFont = new StringBuilder();
								maybeFont.append(family.getName());
								maybeFont.append(" ");
								maybeFont.append(boldName);
								if (style.contains(FontStyle.ITALIC))
								{
									for (String italicName : _italicNames)
									{
											StringBuilder boldItalicFont = new StringBuilder(maybeFont);
											boldItalicFont.append(" ");
											boldItalicFont.append(italicName);
											fontNames.add(boldItalicFont.toString());
									}
								}
								else
								{
									fontNames.add(maybeFont.toString());
								}
						}
					}
					else
					{
						for (String italicName : _italicNames)
						{
								StringBuilder maybeFont = new StringBuilder();
								maybeFont.append(family.getName());
								maybeFont.append(" ");
								maybeFont.append(italicName);
								fontNames.add(maybeFont.toString());
						}
					}
				}
			}
			catch (IllegalArgumentException e)
			{
				throw e;
			}

			fontNames.add(family.getName());
			return fontNames;
		}
		catch (IllegalArgumentException e)
		{
			throw e;
		}

	}

	/** 
	Return the filename of the font that matched the fullname. Returns null if match fails
	*/
	public static String getFontFilename(FontAggregator fontAggregator, String fullName)
	{
		FontInfo match= IterableHelper.firstOrNull(FontMatcher.match(fontAggregator, FontMatcher.matchFullNamePredicate(fullName)));
		try
		{
			return (match != null) ? match.getPath() : null;
		}
		catch (IllegalArgumentException e)
		{
			throw e;
		}

	}

	public static FontAggregator getDefaultFontAggregator()
	{
		return defaultFontAggregator;
	}

	public static void setDefaultFontAggregator(FontAggregator value)
	{
		defaultFontAggregator = value;
	}

	public static FontFinder getDefaultFontFinder()
	{
		return defaultFontFinder;
	}

	public static void setDefaultFontFinder(FontFinder value)
	{
		defaultFontFinder = value;
	}
}
