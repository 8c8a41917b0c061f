/*
 * Holds a pen's color and float width for annotations and rebuilds a pen from a DOM node.
 * parseXmlElement first collects width and color text from child elements named in lookupStrings.
 * When XmpFormatterFactory.isDotImage accepts the node, parseColorWidth turns that text into a
 * width and a packed ARGB color. The other branch builds the color from four separate channel
 * values. equals and hashCode both use the color and the width.
 */
package com.ixleza.annotate;

import com.ixleza.imaging.Color;
import com.ixleza.products.imaging.ImagingProduct;

import java.io.Serializable;
import java.util.Objects;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

	/// <summary>
	/// Defines annotation pens.
	/// </summary>
	public class AnnotationPen implements Serializable
	{
		private static final long serialVersionUID = 1L;
	

		/**
		 * Stays 0 when the single-argument constructor is used.
		 */
		private float width;
		private Color color;

		/**
		 * Initializes a new instance of the AnnotationPen class with the 
		 * specified color.
		 */
		public AnnotationPen(Color color)
		{
            ImagingProduct.checkLicense();
			this.color = color;
		}
		
		/**
		 * Initializes a new instance of the AnnotationPen class with the 
		 * specified color and width.
		 */
		public AnnotationPen(Color color, float width)
		{
			ImagingProduct.checkLicense();
			this.color = color;
			this.width = width;
		}

		/**
		 * Gets the color of this AnnotationPen.
		 */
		@AtalaXmpProp(format="")
		public Color getColor()
		{ 
			return this.color; 
		}

		public void setColor(Color value)
		{ 
			this.color = value; 
		}

		/**
		 * Gets or sets the width of this AnnotationPen.
		 */
		@AtalaXmpProp
		public float getWidth()
		{ 
			return this.width; 
		}

		public void setWidth(float value)
		{ 
			this.width = value; 
		}

		/**
		 * Clones the annotation pen.
		 */
		@Override
		public AnnotationPen clone()
		{
			// The width is copied separately because the one-argument constructor leaves it at 0.
			// The clone shares the same Color reference.
			AnnotationPen p = new AnnotationPen(this.color);
			p.setWidth(this.width);
			return p;
		}
		
		@Override
		public int hashCode()
		{
			// Covers the same two fields as equals.
			return Objects.hash(this.color, this.width);
		}

		@Override
		public boolean equals(Object obj)
		{
			AnnotationPen other = obj instanceof AnnotationPen ? (AnnotationPen)obj : null;
			if (other == null)
	        {
	            return false;
	        }
	        // Colors are compared with Color.equals; widths are compared with != on floats.
	        if (!this.color.equals(other.color))
	        {
	            return false;
	        }
	        if (this.width != other.width)
	        {
	            return false;
	        }
	        return true;
		}
		
		static Object parseXmlElement(Node node)
		{
			NodeList elements = node.getChildNodes();
			String sColor = "";
			String sWidth = "";
			
			// Unmatched element names are ignored, and a later match overwrites an earlier one. A
			// missing element leaves empty text, which the parsers below reject with
			// NumberFormatException.
			for (int j = 0; j < elements.getLength(); j++)
			{
				boolean isWhiteSpace = AnnotationDeserializer.isWhiteSpace(elements.item(j));
				if (!isWhiteSpace)
				{
				    String sName = elements.item(j).getNodeName();
				    String sValue = AnnotationDeserializer.getTextContentWithNoWhiteSpace(elements.item(j));
					
	                if(sName.equals(lookupStrings[1]))
	                {
	                    sWidth = sValue;
	                }
	                else if(sName.equals(lookupStrings[0]))
	                {
	                    sColor = sValue;
	                }
				}
			}

            // Declared as Object, but each branch assigns an AnnotationPen.
            Object pen = null;
            if(XmpFormatterFactory.isDotImage(node))
            {
                pen = parseColorWidth(node, sWidth, sColor);
            }
            else
            {
                String value;
                int index = -1;
                String[] values;
                value = sColor;
                index = value.indexOf("");
                value = value.substring(1, index);
                values = value.split("");
                int r = Integer.parseInt(values[0]);
                int g = Integer.parseInt(values[1]);
                int b = Integer.parseInt(values[2]);
                int a = Integer.parseInt(values[3]);
                Color color = new Color(r, g, b, a);

                float width = Float.parseFloat(sWidth);
                pen = new AnnotationPen(color, width);
            }
            return pen;
		}
		
		private static Object parseColorWidth(Node node, String sWidth, String sColor)
		{
			// The width is parsed before the color, so when both are bad the width error is the
			// one raised. For example, "2.5" and "-65536" give width 2.5f and the color built from
			// that ARGB integer.
			float width = Float.parseFloat(sWidth);
            int argb = Integer.parseInt(sColor);
            Color color = Color.FromARGB(argb);
            return new AnnotationPen(color, width);
		}
		
		/** Lookup table strings */
		private static final String[] lookupStrings;
		
		/** Lookup table loader */
		static
		{
			// Two slots. The first pass takes the default branch, fills slot 0 and sets stage 0.
			// The second pass hits case 0, fills slot 1 and exits. Characters are XORed with five
			// keys cycling by index modulo 5.
			String[] strings = new String[2];
			int stringsIndex = 0;
			String lookupString = "";
			int stage = -1;
			loader:
			while(true)
			{
				int prevStage = stage;
				char[] cs = lookupString.toCharArray();
				int csLength = cs.length;
				
				for (int index = 0; csLength > index; index++) 
				{
					cs[index] = (char) (cs[index] ^ (index % 5 != 0 ? index % 5 != 1 ? index % 5 != 2 ? index % 5 != 3 ? 0x6e : 0x03 : 0x49 : 0x4a : 0x1b));
				}
				
				String loadedString = new String(cs).intern();
					
				switch (prevStage) 
				{
					case 0:
					{
						strings[stringsIndex] = loadedString;
						break loader;
					}
					
					default:
					{
						strings[stringsIndex] = loadedString;
						stringsIndex = 1;
						lookupString = "";
						stage = 0;
						break;
					}
				}
			}
			lookupStrings = strings;
		}
	}
