/*
 * Describes an annotation font: a name, a point size, four style flags and a character-set number.
 * Every constructor first stores a name from lookupStrings and a size of 12 before applying its
 * arguments. parseXmlElement walks a node's child elements and matches each element name against
 * lookupStrings entries to decide which property its text fills. It then builds the font through
 * the two-argument constructor and setters. equals and hashCode cover the same seven fields, and
 * clone carries all of them across.
 */
package com.ixleza.annotate;

import com.ixleza.products.imaging.ImagingProduct;

import java.io.Serializable;
import java.util.Objects;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

	/// <summary>
	/// Defines the font object for annotation objects.
	/// </summary>
	public class AnnotationFont implements Serializable
	{
		private static final long serialVersionUID = 1L;
	

		private String name;
        private float size;
        private boolean underline;
		private boolean bold;
		private boolean italic;
		private boolean strikeout;
		/**
		 * No constructor sets this, so it starts at 0. Only setCharSet, clone and parseXmlElement
		 * change it.
		 */
		private int charSet;

		/**
		 * Initializes a new instance of the AnnotationFont class.
		 */
		public AnnotationFont()
		{
			// Defaults: name from table slot 8, size 12. The style flags stay false and charSet
			// stays 0.
			this.name = lookupStrings[8];
			this.size = 12.0F;
			ImagingProduct.checkLicense();
			
		}

		/**
		 * Initializes a new instance of the AnnotationFont class.
		 */
		public AnnotationFont(String name, float size, boolean bold, boolean italic,
				boolean underline, boolean strikeout)
		{
			// Both defaults are overwritten a few lines below, so table slot 7 only lasts until
			// the arguments are applied.
			this.name = lookupStrings[7];
			this.size = 12.0F;
			ImagingProduct.checkLicense();
			
            this.name = name;
            this.size = size;
            
			this.bold = bold;
			this.italic = italic;
			this.underline = underline;
            this.strikeout = strikeout;
		}

		/**
		 * Initializes a new instance of the AnnotationFont class
		 * with the specified name and size.
		 */
		public AnnotationFont(String name, float size)
		{
			// Only name and size are replaced. The flags stay false and charSet stays 0.
			this.name = lookupStrings[9];
			this.size = 12.0F;
			ImagingProduct.checkLicense();
			this.name = name;
			this.size = size;
		}

		/// <summary>
		/// Gets or sets the character set.
		/// </summary>
		/// <value>The character set.</value>
		@AtalaXmpProp
		public int getCharSet()
		{
			return charSet;
		}

		public void setCharSet(int value)
		{
			charSet = value;
		}

		/**
		 * Gets or sets the bold setting.
		 */
		@AtalaXmpProp
		public boolean getBold()
		{
			return this.bold; 
		}

		public void setBold(boolean value)
		{ 
			this.bold = value; 
		}

		/**
		 * Gets or sets the italic setting.
		 */
		@AtalaXmpProp
		public boolean getItalic()
		{
			return this.italic; 
		}

		public void setItalic(boolean value)
		{ 
			this.italic = value; 
		}

		/**
		 * Gets or sets the underline setting.
		 */
		@AtalaXmpProp
		public boolean getUnderline()
		{
			return this.underline; 
		}

		public void setUnderline(boolean value)
		{ 
			this.underline = value; 
		}

		@AtalaXmpProp
		public boolean getStrikeout()
		{
			return this.strikeout; 
		}

		public void setStrikeout(boolean value)
		{ 
			this.strikeout = value; 
		}

		/**
		 * Gets or sets the font size.
		 */
		@AtalaXmpProp
		public float getSize()
		{
			return this.size; 
		}

		public void setSize(float value)
		{ 
			this.size = value; 
		}

		/**
		 * Gets or sets the name of the font.
		 */
		@AtalaXmpProp
		public String getName()
		{ 
			return this.name; 
		}

		public void setName(String value)
		{ 
			this.name = value; 
		}

		@Override
		public AnnotationFont clone()
		{
			// The six-argument constructor takes no character set. Without the next line the clone
			// would have charSet 0 and could compare unequal to its source.
			AnnotationFont f = new AnnotationFont(this.name, this.size, 
					    this.bold, this.italic, this.underline, this.strikeout);
			f.setCharSet(this.charSet);
			return f;
		}
		
		@Override
		public int hashCode()
		{
			// Uses the same fields as equals, so equal fonts give equal hashes.
			return Objects.hash(this.name, this.size, this.bold, this.italic,
					this.underline, this.strikeout, this.charSet);
		}

		@Override
		public boolean equals(Object obj)
		{
			AnnotationFont other = obj instanceof AnnotationFont ? (AnnotationFont)obj : null;
			if (other == null)
	        {
	            return false;
	        }
	        // The primitive fields are compared first and the name last.
	        if (this.charSet != other.getCharSet())
	        {
	            return false;
	        }
	        if (this.bold != other.getBold())
	        {
	            return false;
	        }
	        if (this.italic != other.getItalic())
	        {
	            return false;
	        }
	        if (this.underline != other.getUnderline())
	        {
	            return false;
	        }
	        if (this.strikeout != other.getStrikeout())
	        {
	            return false;
	        }
	        if (this.size != other.getSize())
	        {
	            return false;
	        }
	        // The name comparison is case-sensitive: "Arial" and "arial" make different fonts.
	        if (!this.name.equals(other.getName()))
	        {
	            return false;
	        }
	        return true;
		}
		
		static AnnotationFont parseXmlElement(Node node)
		{
			NodeList fontNodeList = node.getChildNodes();
            // If no size element is present, the font gets size 0. Every text slot starts empty.
            float fontSize = 0.0F;
			String sFontNameDotNet = "";
			String sCharSet = "";
			String sBold = "";
			String sItalic = "";
			String sUnderline = "";
			String sStrikeOut = "";
			
			// Children with unknown names are ignored. For a repeated element, the last one wins.
			for (int j = 0; j < fontNodeList.getLength(); j++)
			{
				boolean isWhiteSpace = AnnotationDeserializer.isWhiteSpace(fontNodeList.item(j));
				if (!isWhiteSpace)
				{
					String sName = fontNodeList.item(j).getNodeName();
					String sValue = AnnotationDeserializer.getTextContentWithNoWhiteSpace(fontNodeList.item(j));
					
	                if(sName.equals(lookupStrings[3]))
	                {
	                    sFontNameDotNet = sValue;
	                }
	                else if(sName.equals(lookupStrings[2]))
	                {
	                    // The size is parsed right away, so bad text such as "ten" throws here,
	                    // while "10.5" gives 10.5f.
	                    fontSize = Float.parseFloat(sValue);
	                }
	                else if(sName.equals(lookupStrings[4]))
	                {
	                    sCharSet = sValue;
	                }
	                else if(sName.equals(lookupStrings[5]))
	                {
	                    sBold = sValue;
	                }
	                else if(sName.equals(lookupStrings[1]))
	                {
	                    sItalic = sValue;
	                }
	                else if(sName.equals(lookupStrings[6]))
	                {
	                    sUnderline = sValue;
	                }
	                else if(sName.equals(lookupStrings[0]))
	                {
	                    sStrikeOut = sValue;
	                }
				}
			} 

            // Boolean.parseBoolean returns true only for "true" in any case, so "True" gives true
            // and "1" or a missing element gives false. Integer.parseInt("") throws, so a
            // character-set element is required.
            AnnotationFont font = new AnnotationFont(sFontNameDotNet, fontSize);
            font.setBold(Boolean.parseBoolean(sBold));
            font.setUnderline(Boolean.parseBoolean(sUnderline));
            font.setStrikeout(Boolean.parseBoolean(sStrikeOut));
            font.setItalic(Boolean.parseBoolean(sItalic));
            font.setCharSet(Integer.parseInt(sCharSet));
            return font;
		}
		
		/** Lookup table strings */
		private static final String[] lookupStrings;
		
		/** Lookup table loader */
		static
		{
			// Fills all ten slots in order. stage starts at -1, so the first pass takes the
			// default branch and fills slot 0. Each later case fills the current slot and moves
			// stage and index forward by one, until case 8 fills slot 9 and leaves the loop. Each
			// pass XORs characters with one of five keys picked by index modulo 5.
			String[] strings = new String[10];
			int stringsIndex = 0;
			String lookupString = "";
			int stage = -1;
			loader:
			while(true)
			{
				// The switch acts on the stage from before this pass, so each pass fills the slot
				// chosen by the previous one.
				int prevStage = stage;
				char[] cs = lookupString.toCharArray();
				int csLength = cs.length;
				
				for (int index = 0; csLength > index; index++) 
				{
					cs[index] = (char) (cs[index] ^ (index % 5 != 0 ? index % 5 != 1 ? index % 5 != 2 ? index % 5 != 3 ? 0x5F : 0x2A : 0x6A : 0x19 : 0x57));
				}
				
				String loadedString = new String(cs).intern();
					
				switch (prevStage) 
				{
					case 0:
					{
						strings[stringsIndex] = loadedString;
						stringsIndex = 2;
						lookupString = "";
						stage = 1;
						break;
					}
					case 1:
					{
						strings[stringsIndex] = loadedString;
						stringsIndex = 3;
						lookupString = "";
						stage = 2;
						break;
					}
					case 2:
					{
						strings[stringsIndex] = loadedString;
						stringsIndex = 4;
						lookupString = "";
						stage = 3;
						break;
					}
					case 3:
					{
						strings[stringsIndex] = loadedString;
						stringsIndex = 5;
						lookupString = "";
						stage = 4;
						break;
					}
					case 4:
					{
						strings[stringsIndex] = loadedString;
						stringsIndex = 6;
						lookupString = "";
						stage = 5;
						break;
					}
					case 5:
					{
						strings[stringsIndex] = loadedString;
						stringsIndex = 7;
						lookupString = "";
						stage = 6;
						break;
					}
					case 6:
					{
						strings[stringsIndex] = loadedString;
						stringsIndex = 8;
						lookupString = "";
						stage = 7;
						break;
					}
					
					case 7:
					{
						strings[stringsIndex] = loadedString;
						stringsIndex = 9;
						lookupString = "";
						stage = 8;
						break;
					}
					
					case 8:
					{
						strings[stringsIndex] = loadedString;
						break loader;
					}
					
					default:
					{
						strings[stringsIndex] = loadedString;
						stage = 0;
						stringsIndex = 1;
						lookupString = "";
						break;
					}
				}
			}
			// Assigned only after the loop exits, so readers see either no table or a full one.
			lookupStrings = strings;
		}
	}
