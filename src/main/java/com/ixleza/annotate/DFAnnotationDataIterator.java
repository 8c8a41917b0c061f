/*
 * Wraps one AnnotationData so it can drive a for-each loop. Each call to iterator() creates an
 * AnnotationDataIterator over this wrapper, which reads the stored data back through getSource.
 * The constructor rejects null with an IllegalArgumentException whose message comes from
 * lookupStrings. It tries the LayerData view before the general AnnotationData one.
 */
package com.ixleza.annotate;

import com.ixleza.internals.reflection.ReflectionUtil;

import java.util.Iterator;

	/// <summary>
	/// An Iterable of AnnotationData objects
	/// </summary>
	public class DFAnnotationDataIterator implements Iterable<AnnotationData>
	{
		private AnnotationData source;
	
		/**
		 * Initializes a new instance of the DFAnnotationDataIterator class.
		 */
		public DFAnnotationDataIterator(AnnotationData source)
		{
			if (source == null)
	        {
	            throw new IllegalArgumentException(lookupStrings);
	        }
	        // The LayerData view is tried first. On success the constructor returns without the
	        // general check.
	        LayerData destLayer = ReflectionUtil.as(source, LayerData.class);
	        try
	        {
	            if (destLayer != null)
	            {
	                this.source = destLayer;
	                return;
	            }
	        }
	        catch(IllegalArgumentException e){ throw e;}
	        
	        AnnotationData destObj = ReflectionUtil.as(source, AnnotationData.class);
	        try
	        {
	            if (destObj != null)
	            {
	                this.source = destObj;
	                return;
	            }
	        }
	        catch(IllegalArgumentException e){ throw e;}
		}

		@Override
		public Iterator<AnnotationData> iterator() 
		{
			// Passes this wrapper, not source, so the iterator reads the data through getSource.
			return new AnnotationDataIterator(this);
		}

		/** Returns the source data of the given iterator. */
		static AnnotationData getSource(DFAnnotationDataIterator obj)
		{
			// Package-level access to the wrapped data for the iterator.
			return obj.source;
		}
		
		/** Lookup table strings */
		private static final String lookupStrings;
		
		/** Lookup table loader */
		static
		{
			// Runs once at class load. Each character is XORed with one of five keys chosen by its
			// index modulo 5, and the result becomes the null-argument message.
			char[] cs = "".toCharArray();
			int csLength = cs.length;
			
			for (int index = 0; csLength > index; index++) 
			{
				cs[index] = (char) (cs[index] ^ (index % 5 != 0 ? index % 5 != 1 ? index % 5 != 2 ? index % 5 != 3 ? 0x41 : 0x26 : 0x16 : 0x04 : 0x15));
			}
			
			lookupStrings = new String(cs).intern();
		}
	}
