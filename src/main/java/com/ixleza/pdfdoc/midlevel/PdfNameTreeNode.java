/*
 * Checks one node dictionary of a PDF name tree and keeps three optional array entries from it as
 * kids, names and limits. The constructor reads each entry and checks that it is an array and that
 * its elements have the allowed types, throwing PdfException on the first mismatch. The three role
 * predicates then classify the node only by which of those arrays are present. Keys and messages
 * come from the strings table, which the static initializer builds once when the class loads.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

@AtalaInternal
public class PdfNameTreeNode
{

	/**
	 * The argument must be a PdfDictionary, otherwise the exception names its class, or uses a
	 * fixed suffix when it is null. Each entry is optional and leaves its field null when absent.
	 * The setter runs before the element checks, so a field is already assigned when a later check
	 * throws.
	 */
	public PdfNameTreeNode(PdfObject obj)
	{
		if (obj instanceof PdfDictionary)
		{
			PdfDictionary dict = (PdfDictionary)obj;
			PdfObject v = dict.get(strings[4]); 
			if (v != null)
			{
				if (v.getType() == PdfObjectType.ARRAY)
				{
					setKids((PdfArray)v);
					// Every kid must be of type OBJECT_DEF. The first kid of any other type aborts
					// construction, and the message names its class.
					for (int i = 0; i < getKids().length(); i++)
					{
						PdfObject k = getKids().get(i);
						if (k.getType() != PdfObjectType.OBJECT_DEF)
							throw new PdfException(strings[1] + k.getClass().getName());
					}
				}
				else
					throw new PdfException(strings[7] + v.getClass().getName());
			}

			v = dict.get(strings[3]); 
			if (v != null)
			{
				if (v.getType() == PdfObjectType.ARRAY)
				{
					setNames((PdfArray)v);
					// The names array holds key/value pairs, so an odd length is rejected, for
					// example 5. The loop steps by 2 and checks only the keys at indices 0, 2 and
					// 4. Values are not checked.
					if ((getNames().length() & 1) == 1)
						throw new PdfException(strings[0]);
					for (int i = 0; i < getNames().length(); i += 2)
					{
						PdfObject n = getNames().get(i);
						if (n.getType() != PdfObjectType.STRING &&
 n.getType() != PdfObjectType.BINARY_DATA)
							throw new PdfException(strings[9]);
					}
				}
				else
					throw new PdfException(strings[10] + v.getClass().getName());
			}

			v = dict.get(strings[6]); 
			if (v != null)
			{
				if (v.getType() == PdfObjectType.ARRAY)
				{
					setLimits((PdfArray)v);
					// Limits must hold exactly two entries, and each must be STRING or
					// BINARY_DATA.
					if (getLimits().length() != 2)
						throw new PdfException(strings[5]);
					for (int i = 0; i < getLimits().length(); i++)
					{
						PdfObject l = getLimits().get(i);
						if (l.getType() != PdfObjectType.STRING &&
 l.getType() != PdfObjectType.BINARY_DATA)
							throw new PdfException(strings[2]);
					}
				}
				else
					throw new PdfException(strings[12] + v.getClass().getName());
			}
		}
		else
			throw new PdfException(strings[11] + (obj == null ? strings[8] : obj.getClass().getName()));
	}

	public boolean getIsRootNode()
	{
		// True when exactly one of kids or names is present and limits is absent. If kids and
		// names are both set, the result is false.
		return (getKids() != null && 
getNames() == null && 
getLimits() == null) ||
(getKids() == null && 
getNames() != null && 
getLimits() == null);
	}

	public boolean getIsIntermediateNode()
	{
		// Kids and limits are present and names is absent.
		return ((getKids() != null) && 
(getNames() == null) && 
(getLimits() != null));
	}

	public boolean getIsLeafNode()
	{
		// Names and limits are present and kids is absent.
		return ((getKids() == null) && 
(getNames() != null) && 
(getLimits() != null));
	}

	public final PdfArray getKids()
	{
		return this.kids;
	}

	public final void setKids(PdfArray value)
	{
		this.kids = value;
	}

	public final PdfArray getNames()
	{
		return this.names;
	}

	public final void setNames(PdfArray value)
	{
		this.names = value;
	}

	public final PdfArray getLimits()
	{
		return this.limits;
	}

	public final void setLimits(PdfArray value)
	{
		this.limits = value;
	}

	/**
	 * Package-private and null when the dictionary lacks the entry.
	 */
	PdfArray kids;
	PdfArray names;
	PdfArray limits;

	private static final String[] strings;
	static
	{
		String[] stringTemp = new String[13];
		String[] stringFragments = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		int[] stringKey = { 72, 90, 68, 69, 43 };

		// each fragment is XOR-masked with a repeating five-value key
		for (int stringCnt = 0; stringCnt < stringFragments.length; stringCnt++)
		{
			char[] chars = stringFragments[stringCnt].toCharArray();
			for (int i = 0; i < chars.length; i++)
				chars[i] = (char)(chars[i] ^ stringKey[i % 5]);
			stringTemp[stringCnt] = new String(chars).intern();
		}
		strings = stringTemp;
	}
}
