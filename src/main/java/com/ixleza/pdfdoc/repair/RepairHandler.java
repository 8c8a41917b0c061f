package com.ixleza.pdfdoc.repair;

import com.ixleza.pdfdoc.ExceptionReporter;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.internals.MethodInvoker;
import com.ixleza.pdfdoc.midlevel.ParserFactory;
import com.ixleza.pdfdoc.midlevel.ParserProcs;
import com.ixleza.pdfdoc.midlevel.PdfDictionary;
import com.ixleza.pdfdoc.midlevel.PdfIndirectObject;
import com.ixleza.pdfdoc.midlevel.PdfMark;
import com.ixleza.pdfdoc.midlevel.PdfName;
import com.ixleza.pdfdoc.midlevel.PdfNumber;
import com.ixleza.pdfdoc.midlevel.PdfObject;
import com.ixleza.pdfdoc.midlevel.PdfObjectType;
import com.ixleza.pdfdoc.midlevel.PdfProcedure;
import com.ixleza.pdfdoc.midlevel.PdfStackParser;
import com.ixleza.pdfdoc.midlevel.PdfToken;
import com.ixleza.pdfdoc.midlevel.PdfTokenType;
import com.ixleza.pdfdoc.midlevel.MarkType;
import com.ixleza.internals.reflection.ReflectionUtil;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@AtalaInternal
/**
 * This class provides an implementation of ParserProcs used while repairing a
 * document.  It tracks the nesting of dictionaries and the termination events,
 * and records the invalid ranges found after a stream ends.
 */
public class RepairHandler implements ParserProcs 
{
	private HashMap<String, PdfObject> resolvers;
		
	private ParserProcs delegate;
	private HashMap<PdfStackParser, Integer> nestingDepths;
	
	// we need to track invalid ranges:
	private boolean inStream;
	private ArrayList<InvalidRange> invalidRanges;
	private InvalidRange currentInvalidRange;

	// string table, decoded when the class is loaded
	private static final String[] strings;

	static
	{
		String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for(int ii = 0; ii < encoded.length; ii++)
			strings[ii] = decode(encoded[ii]);
	}

	private static String decode(String value)
	{
		char[] chars = value.toCharArray();
		for(int ii = 0; ii < chars.length; ii++)
		{
			int key;
			switch(ii % 5)
			{
				case 0:
					key = 86;
					break;
				case 1:
					key = 12;
					break;
				case 2:
					key = 83;
					break;
				case 3:
					key = 73;
					break;
				default:
					key = 46;
					break;
			}
			chars[ii] = (char)(chars[ii] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Instantiate a RepairHandler object.
	 */
	public RepairHandler()
	{
		resolvers = new HashMap<String, PdfObject>();
		invalidRanges = new ArrayList<InvalidRange>();
		delegate = ParserFactory.getProcs();
		nestingDepths = new HashMap<PdfStackParser, Integer>();
		registerResolvers();
	}
	
	@Override
	public PdfObject get(String item) 
	{
		PdfObject resolver = resolvers.get(item);
		if(resolver != null)
			return resolver;
		
		return delegate.get(item);
	}
	
	/**
	 * Get any invalid ranges encountered.
	 * @return a collection of invalid stream ranges
	 */
	public final Collection<InvalidRange> getInvalidRanges()
	{
		return invalidRanges;
	}
	
	public void setTermination(PdfStackParser parser) 
	{	
		nestingDepths.put(parser, 1);
	}
	

	private void registerResolvers() 
	{
		MethodInvoker proc = new MethodInvoker(this, strings[10], 
															          PdfStackParser.class);
		
		resolvers.put(strings[13], new PdfProcedure(proc, false));
		
		proc = new MethodInvoker(this, strings[8], PdfStackParser.class);
		resolvers.put(strings[7], new PdfProcedure(proc, false));
		
		proc = new MethodInvoker(this, strings[12], PdfStackParser.class);
		resolvers.put(strings[15], new PdfProcedure(proc, false));
		
		proc = new MethodInvoker(this, strings[9], PdfStackParser.class);
		resolvers.put(strings[11], new PdfProcedure(proc, false));
		
		proc = new MethodInvoker(this, strings[6], PdfStackParser.class);
		resolvers.put(strings[14], new PdfProcedure(proc, true));
	}

	public final void dictBegin(PdfStackParser parser) 
	{
		// after a stream end the dictionary end only extends the invalid range, so no mark is set
		if(inStream)
			return;
		// this is actually a mark object, popped again at the dictionary end
		parser.push(new PdfMark(MarkType.DICTIONARY));
		if(!nestingDepths.containsKey(parser))
			return;
		if(nestingDepths.get(parser) > 0)
			// increment the depth counter
			nestingDepths.put(parser, nestingDepths.get(parser)+1);		
	}

	public final void dictEnd(PdfStackParser parser) 
	{
		// we got a dictionary end, so we need to 
		// scan to the previous sentinel and put the objects 
		// back into the output object:
		
		if(inStream)
		{
			try
			{
				// we need to extend our current invalid range:
				currentInvalidRange.extendTo(parser.getScanner().getStream().getStreamPosition());
				return;
			}
			catch(IOException e)
			{
				ExceptionReporter.exception(e);
				return;
			}
		}

		
		PdfDictionary dictionary = new PdfDictionary();
		PdfObject[] curObjects = parser.popThroughMark(MarkType.DICTIONARY);
		
		if((curObjects.length & 1) != 0)
			throw new PdfException(strings[5]);
		
		for (int ii = 0; ii < curObjects.length; ii += 2) 
		{
			PdfObject key = curObjects[ii];
			PdfObject value = curObjects[ii + 1];
			
			if (key.getType() != PdfObjectType.NAME)
				throw new PdfException(strings[4]);
			
			dictionary.put((PdfName) key, value);
		}

		parser.push(dictionary);
		if(!nestingDepths.containsKey(parser))
			return;
		if(nestingDepths.get(parser) > 0)
		{
			// decrement the depth counter
			nestingDepths.put(parser, nestingDepths.get(parser) - 1);
			if(nestingDepths.get(parser) == 1)
			{
				// we are back at the first level, so the object
				// is terminated:
				nestingDepths.put(parser, 0);
				parser.setIsTerminal();
			}			
		}
	}

	public final void streamBegin(PdfStackParser parser) 
	{
		try 
		{
			PdfObject dictionary = parser.index(0);
			if(dictionary.getType() != PdfObjectType.DICTIONARY)
				throw new PdfException(strings[0] + dictionary.getClass().getName());
			
			PdfDictionary dict = (PdfDictionary)dictionary;
			RepairStackParser repairParser = ReflectionUtil.as(parser, RepairStackParser.class);
			RepairScanner scanner = ReflectionUtil.as(repairParser.getScanner(), RepairScanner.class);
			
			// seek back one byte so we scan to the *next* newline.
			scanner.seekRelative(-1);
			long streamStart = scanner.scanThroughNextNewline();
			long declaredLength = readStreamLength(parser, dict);
			boolean performScan = false;
			// try to detect whether the stream data is corrupted
			
			dict.setIsStream(true);
			dict.setStreamStart(streamStart);
			if(declaredLength <= 0)
			{
				performScan = true;
			}
			else
			{
				long newPos = streamStart + declaredLength;
				scanner.seekTo(newPos);
				PdfToken peek = scanner.getToken();
				scanner.seekTo(newPos);
				if(!(peek.getTokenType() == PdfTokenType.WORD &&
						peek.getText().equals(strings[2])))
					performScan = true;
			}
			
			if(performScan)
			{
				// we now perform a scan for the keyword to determine
				// the stream length:
				scanner.seekTo(streamStart);
				
				AtomicReference<Boolean> hit = new AtomicReference<Boolean>();
				hit.set(false);
								
				long streamLength = ParserFactory.findStreamLength(scanner, streamStart, declaredLength, hit);				
				
				if(!hit.get())
				{
					// since we didn't actually hit the next token, we fake an end:
					parser.setIsTerminal();
					streamEnd(parser);
				}
				
				setStreamLength(dict, streamLength);
			}
		} 
		catch(IOException ex) 
		{	
			ExceptionReporter.exception(strings[1], ex);
		}

	}

	public final void streamEnd(PdfStackParser parser) 
	{
		try 
		{
			inStream = true;
			currentInvalidRange = new InvalidRange(parser.getScanner().getStream().getStreamPosition());
		} 
		catch(IOException e) 
		{
			ExceptionReporter.exception(e);
		}
	}

	public final void objectEnd(PdfStackParser parser) 
	{
		// this will be executed when the object is popped:
		inStream = false;
		if(currentInvalidRange != null && 
			currentInvalidRange.getLength() > 0)
		{
			// since we're done with the current invalid range, store this:
			invalidRanges.add(currentInvalidRange);
			currentInvalidRange = null;
		}
		PdfObject value = parser.pop();
		PdfObject number = parser.pop();
		
		if(number.getType() != PdfObjectType.OBJECT_DEF)
			throw new PdfException(strings[3] + number);
		
		PdfIndirectObject indirectObject = (PdfIndirectObject) number;
		indirectObject.setObject(value);
		parser.push(indirectObject);
	}
	
	private long readStreamLength(PdfStackParser parser, PdfDictionary dict) 
	{
		PdfObject lengthObject = dict.get(strings[16]);
		if(lengthObject == null)
			return 0;
		if(lengthObject.getType() == PdfObjectType.NUMBER)
			return ((PdfNumber)lengthObject).getIValue();
		if(lengthObject.getType() == PdfObjectType.OBJECT_DEF)
		{
			// references are not resolved here
			return 0;
		}
		
		return 0;
	}
	
	private void setStreamLength(PdfDictionary dict, long length)
	{
		// the length is stored as an int
		dict.put(strings[17], new PdfNumber((int)length));
	}
	
}
