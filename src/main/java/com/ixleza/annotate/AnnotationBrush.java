/*
 * Holds the single fill color used for annotations and can rebuild a brush from a DOM node.
 * parseXmp is the entry point. It returns null for a null node and sends any node that
 * XmpFormatterFactory.isDotImage accepts to parseXmlElement, which reads a packed ARGB integer
 * from a matching child element. Its other branch builds the color from four separate channel
 * values. equals, hashCode and clone all work from the color alone.
 */
package com.ixleza.annotate;

import com.ixleza.imaging.Color;
import com.ixleza.products.imaging.ImagingProduct;

import java.io.Serializable;
import java.util.Objects;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

	/// <summary>
	/// Defines the fill color for annotation objects.
	/// </summary>
	public class AnnotationBrush implements Serializable
	{
		private static final long serialVersionUID = 1L;
	

		/**
		 * The only state of a brush. equals, hashCode and clone all derive from it.
		 */
		private Color color;

		/**
		 * Initializes a new instance of the AnnotationBrush class with the 
		 * specified color.
		 */
		public AnnotationBrush(Color color)
		{
            ImagingProduct.checkLicense();
			this.color = color;
             
		}

		/**
		 * Gets or sets the fill color.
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
		 * Clones the AnnotationBrush.
		 */
		@Override
		public AnnotationBrush clone()
		{
			// The constructor already stores the color, so setColor writes the same reference
			// again. The clone shares the same Color object rather than a copy of it.
			AnnotationBrush b = new AnnotationBrush(this.color);
			b.setColor(this.color);
			return b;
		}
		
		@Override
		public int hashCode()
		{
			// Hashes only the color, matching equals, so brushes with equal colors hash alike.
			return Objects.hash(this.color);
		}
		
		@Override
		public boolean equals(Object obj) 
		{
			// instanceof is false for null and for other types, so both cases return false here.
			AnnotationBrush other = obj instanceof AnnotationBrush ? (AnnotationBrush)obj : null;
			if (other == null)
	        {
	            return false;
	        }
	        if (!this.color.equals(other.color))
	        {
	            return false;
	        }
	        return true;
		}
		
		private static AnnotationBrush parseXmlElement(Node node)
		{ 
			Color color;

			// Walks the children and skips whitespace-only nodes. It keeps the text of a child
			// whose name matches lookupStrings case-insensitively, and a later match overwrites an
			// earlier one.
			NodeList brushNodeList = node.getChildNodes();
            String sColor = "";
			for (int j = 0; j < brushNodeList.getLength(); j++)
			{
				boolean isWhiteSpace = AnnotationDeserializer.isWhiteSpace(brushNodeList.item(j));
				if (!isWhiteSpace)
				{
					Node child = brushNodeList.item(j);
					
	                if(lookupStrings.equalsIgnoreCase(child.getNodeName()))
	                {
	                    sColor = AnnotationDeserializer.getTextContentWithNoWhiteSpace(brushNodeList.item(j));
	                }
				}
			}

            // With no matching child, sColor is still empty and parseInt throws
            // NumberFormatException. The text must fit a signed 32-bit int, so "-16777216" parses
            // while "4278190080" throws.
            int iColor = Integer.parseInt(sColor);
            
            color = Color.FromARGB(iColor);
            return new AnnotationBrush(color);
		}
		
		static Object parseXmp(Node node)
		{
			// A null node yields a null result rather than an exception.
			if (node == null)
            {
                return null;
            }
            String value;
            int index = -1;
            String[] values;
            if (XmpFormatterFactory.isDotImage(node))
            {
                return parseXmlElement(node);
            }

            value = AnnotationDeserializer.getTextContentWithNoWhiteSpace(node);
            index = value.indexOf("");
            value = value.substring(1, index);
            values = value.split("");
            int r = Integer.parseInt(values[0]);
            int g = Integer.parseInt(values[1]);
            int b = Integer.parseInt(values[2]);
            int a = Integer.parseInt(values[3]);
            Color color = new Color(r, g, b, a);
            return new AnnotationBrush(color);
		}
		
		/** Lookup table strings */
		private static final String lookupStrings;
		
		/** Lookup table loader */
		static
		{
			// Runs once when the class loads, before parseXmlElement can read the value. Each
			// character is XORed with one of five keys chosen by its index modulo 5, and the
			// result is interned.
			char[] cs = "".toCharArray();
			int csLength = cs.length;
			
			for (int index = 0; csLength > index; index++) 
			{
				cs[index] = (char) (cs[index] ^ (index % 5 != 0 ? index % 5 != 1 ? index % 5 != 2 ? index % 5 != 3 ? 0x37 : 0x6D : 0x46 : 0x4E : 0x19));
			}
			
			lookupStrings = new String(cs).intern();
		}
	}
