/*
 * Holds the settings for one PDF stroke: width, cap style, join style, miter limit, a dash pattern
 * of at most two non-negative entries, and a dash phase. Every constructor passes through the main
 * constructor, so the setters' range checks always apply. The main constructor copies the dash
 * array, which keeps a copy made from another style from sharing its array. equals and hashCode
 * cover all six fields and compare the dash pattern by element. getDefault returns a new copy of a
 * private template on each call.
 */
package com.ixleza.pdfdoc.generating.rendering;

import com.ixleza.internals.reflection.ReflectionUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/** Public class representing the style for a PDF stroke 
 * 
 */
public class PdfLineStyle implements Serializable {
	private static final long serialVersionUID = 1L;
	private double width;
	
	private PdfLineCapStyle capStyle;
	
	private PdfLineJoinStyle joinStyle;
	
	private double miterLimit;
	
	private double[] dashPattern;
	
	private int dashPhase;
	
	
	
	/**
	 * A negative width is rejected here with its own message before setWidth checks it again. A
	 * null dash pattern becomes a zero-length array, and the array is copied so the caller's array
	 * is not kept.
	 */
	public PdfLineStyle(double lineWidth, PdfLineCapStyle capStyle, PdfLineJoinStyle joinStyle, double miterLimit, double[] dashPattern, int dashPhase) {
		if(lineWidth < 0.0) {
			throw new IllegalArgumentException(strings[0]);
		}
		setWidth(lineWidth);
		if(dashPattern == null) {
			dashPattern = new double[0];
			
		}
		setCapStyle(capStyle);
		setJoinStyle(joinStyle);
		setMiterLimit(miterLimit);
		setDashPattern(Arrays.copyOf(dashPattern, dashPattern.length));
		setDashPhase(dashPhase);
		
	}
	
	public PdfLineStyle(PdfLineStyle s) {
		// getDashPattern returns the source's own array, but the main constructor copies it, so
		// the two styles never share dash storage.
		this(s.getWidth(), s.getCapStyle(), s.getJoinStyle(),s.getMiterLimit(), s.getDashPattern(), s.getDashPhase());
		
	}
	
	public PdfLineStyle(PdfLineStyle s, double width) {
		// Keeps every setting of s except the width; for example, new PdfLineStyle(s, 2.5) gives
		// s's dashes with width 2.5.
		this(width, s.getCapStyle(), s.getJoinStyle(), s.getMiterLimit(), s.getDashPattern(), s.getDashPhase());
	}
	public PdfLineStyle(double width) {
		// Uses the default settings (butt cap, mitered join, miter limit 10, no dashes, phase 0)
		// with the given width.
		this(PdfLineStyle.getDefault(), width);
	}

	public final double getWidth() {
		return width;
	}

	/**
	 * Zero is accepted; only negative widths throw.
	 */
	public final void setWidth(double value) {
		if(value < 0.0) {
			throw new IllegalArgumentException(strings[4]);
		}
		width = value;
	}

	public final PdfLineCapStyle getCapStyle() {
		return capStyle;
	}

	/**
	 * No null check is made here, and equals compares cap styles by reference.
	 */
	public final void setCapStyle(PdfLineCapStyle value) {
		capStyle = value;
	}

	public final PdfLineJoinStyle getJoinStyle() {
		return joinStyle;
	}

	public final void setJoinStyle(PdfLineJoinStyle value) {
		joinStyle = value;
	}

	public final double getMiterLimit() {
		return miterLimit;
	}

	public final void setMiterLimit(double value) {
		miterLimit = value;
	}

	/**
	 * Returns the stored array itself, so writing to its elements changes this style's equals and
	 * hashCode results.
	 */
	public final double[] getDashPattern() {
		return dashPattern;
	}

	/**
	 * Accepts lengths 0, 1 or 2 with no negative entries; {3, 1, 2} throws with the length 3 in
	 * its message, and {3, -1} throws. Unlike the constructor, this setter stores the array
	 * without copying it.
	 */
	public final void setDashPattern(double[] value) {
		if(value.length > 2) {
			throw new IllegalArgumentException(strings[3] + value.length + strings[2]);
		}
		if(value.length == 0) {
			dashPattern = value;
			return;
		}
		// The length check guards value[1], so a one-entry pattern only has its first entry
		// tested.
		if(value[0] < 0.0 || (value.length > 1 && value[1] < 0.0)) {
			throw new IllegalArgumentException(strings[1]);
		}		
		dashPattern = value;
	}

	public final int getDashPhase() {
		return dashPhase;
	}

	public final void setDashPhase(int value) {
		if(value < 0) {
			throw new IllegalArgumentException(strings[5]);
		}
		dashPhase = value;
	}

	/**
	 * ReflectionUtil.as supplies obj as a PdfLineStyle; a null result yields false. The double
	 * fields are compared with !=, so a NaN miter limit or width never compares equal.
	 */
	public boolean equals(Object obj) {
		PdfLineStyle other = ReflectionUtil.as(obj, PdfLineStyle.class);
		if(other == null) {
			return false;
		}
		if(other.getCapStyle() != getCapStyle()) {
			return false;
		}
		if(other.getDashPattern().length != getDashPattern().length) {
			return false;
		}
		for(int i = 0; i < getDashPattern().length; i++) {
			if(other.getDashPattern()[i] != getDashPattern()[i]) {
				return false;
			}
		}
		if(other.getDashPhase() != getDashPhase()) {
			return false;
		}
		if(other.getJoinStyle() != getJoinStyle()) {
			return false;
		}
		if(other.getMiterLimit() != getMiterLimit()) {
			return false;
		}
		if(other.getWidth() != getWidth()) {
			return false;
		}
		return true;
				
	}
	/**
	 * Kept private and read only through the copy constructor, so callers never hold a reference
	 * to it.
	 */
	private static PdfLineStyle defaultStyle = new PdfLineStyle(1, PdfLineCapStyle.BUTT, PdfLineJoinStyle.MITERED, 10, null, 0);
	/** A default PdfLineStyle object. width=1, cap=butt, join=mitered, miter-length=10, dash-pattern=[]. Changes to this object will not be reflected in the default style.*/
	public static PdfLineStyle getDefault() {
		return new PdfLineStyle(defaultStyle);
	}
	public int hashCode() {
		// Arrays.hashCode hashes the dash pattern by content, matching the element-by-element
		// check in equals.
		return Objects.hash(getCapStyle(), Arrays.hashCode(getDashPattern()), getDashPhase(), getJoinStyle(),
				getMiterLimit(), getWidth());
	}
	
	/**
	 * Holds the six validation messages, indexed by position in the throw statements above.
	 */
	private static final String[] strings;
	static {
		String[] stringItems = new String[6];
		
			int idx=-1;
			String item=""; char[] itemChars;
			itemChars = item.toCharArray();
			for (int itemIdx = 0, itemCharsLength = itemChars.length; itemIdx<itemCharsLength; ++itemIdx) {
				switch(itemIdx % 5) { case 0: itemChars[itemIdx] ^= '\u0016'; break; case 1: itemChars[itemIdx] ^= '_'; break; case 2: itemChars[itemIdx] ^= '\u001b'; break; case 3: itemChars[itemIdx] ^= 'm'; break; default: itemChars[itemIdx] ^= 'X'; break; }
			}
			stringItems[++idx] = new String(itemChars).intern();
			item = ""; itemChars = item.toCharArray();
			for (int itemIdx = 0, itemCharsLength = itemChars.length; itemIdx<itemCharsLength; ++itemIdx) {
				switch(itemIdx % 5) { case 0: itemChars[itemIdx] ^= '\u0016'; break; case 1: itemChars[itemIdx] ^= '_'; break; case 2: itemChars[itemIdx] ^= '\u001b'; break; case 3: itemChars[itemIdx] ^= 'm'; break; default: itemChars[itemIdx] ^= 'X'; break; }
			}
			stringItems[++idx] = new String(itemChars).intern();
			item = ""; itemChars = item.toCharArray();
			for (int itemIdx = 0, itemCharsLength = itemChars.length; itemIdx<itemCharsLength; ++itemIdx) {
				switch(itemIdx % 5) { case 0: itemChars[itemIdx] ^= '\u0016'; break; case 1: itemChars[itemIdx] ^= '_'; break; case 2: itemChars[itemIdx] ^= '\u001b'; break; case 3: itemChars[itemIdx] ^= 'm'; break; default: itemChars[itemIdx] ^= 'X'; break; }
			}
			stringItems[++idx] = new String(itemChars).intern();
			item = ""; itemChars = item.toCharArray();
			for (int itemIdx = 0, itemCharsLength = itemChars.length; itemIdx<itemCharsLength; ++itemIdx) {
				switch(itemIdx % 5) { case 0: itemChars[itemIdx] ^= '\u0016'; break; case 1: itemChars[itemIdx] ^= '_'; break; case 2: itemChars[itemIdx] ^= '\u001b'; break; case 3: itemChars[itemIdx] ^= 'm'; break; default: itemChars[itemIdx] ^= 'X'; break; }
			}
			stringItems[++idx] = new String(itemChars).intern();
			item = ""; itemChars = item.toCharArray();
			for (int itemIdx = 0, itemCharsLength = itemChars.length; itemIdx<itemCharsLength; ++itemIdx) {
				switch(itemIdx % 5) { case 0: itemChars[itemIdx] ^= '\u0016'; break; case 1: itemChars[itemIdx] ^= '_'; break; case 2: itemChars[itemIdx] ^= '\u001b'; break; case 3: itemChars[itemIdx] ^= 'm'; break; default: itemChars[itemIdx] ^= 'X'; break; }
			}
			stringItems[++idx] = new String(itemChars).intern();
			item = ""; itemChars = item.toCharArray();
			for (int itemIdx = 0, itemCharsLength = itemChars.length; itemIdx<itemCharsLength; ++itemIdx) {
				switch(itemIdx % 5) { case 0: itemChars[itemIdx] ^= '\u0016'; break; case 1: itemChars[itemIdx] ^= '_'; break; case 2: itemChars[itemIdx] ^= '\u001b'; break; case 3: itemChars[itemIdx] ^= 'm'; break; default: itemChars[itemIdx] ^= 'X'; break; }
			}
			stringItems[++idx] = new String(itemChars).intern();
		strings = stringItems;
	}

}
