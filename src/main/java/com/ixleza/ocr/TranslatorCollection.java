package com.ixleza.ocr;

import com.ixleza.ocr.utils.AtalaLicense;
import com.ixleza.products.ocr.JoltOcrProduct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/** 
*A {@code TranslatorCollection} represents a collection of translators
*/
public class TranslatorCollection implements Collection<Translator>, Serializable 
{

	private static final long serialVersionUID = 1L;
	private ArrayList<Translator> items;
	private AtalaLicense license;
	private static final String messages;

	static
	{
		messages = decode("");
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
					key = 72;
					break;
				case 1:
					key = 47;
					break;
				case 2:
					key = 22;
					break;
				case 3:
					key = 24;
					break;
				default:
					key = 53;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public TranslatorCollection()
	{
		items = new ArrayList<Translator>();
		initLicense();
	}

	private void initLicense()
	{
		JoltOcrProduct.checkLicense();
		license = new AtalaLicense();
	}

	public AtalaLicense getLicenseInfo()
	{
		return license;
	}

	@Override
	public boolean add(Translator item)
	{
		return items.add(item);
	}

	@Override
	public boolean addAll(Collection<? extends Translator> items)
	{
		return this.items.addAll(items);
	}

	public Translator get(int index)
	{
		return items.get(index);
	}

	/** 
	clears the {@code TranslatorCollection}
	*/
	@Override
	public void clear()
	{
		items.clear();
	}

	/** 
	determines whether the {@code TranslatorCollection} contains a specific value.
	*/
	@Override
	public boolean contains(Object item)
	{
		return items.contains(item);
	}

	/** 
	determines whether the {@code TranslatorCollection} contains a specific collection.
	*/
	@Override
	public boolean containsAll(Collection<?> items)
	{
		return this.items.containsAll(items);
	}

	@Override
	public boolean isEmpty()
	{
		return items.isEmpty();
	}

	@Override
	public Iterator<Translator> iterator()
	{
		return items.iterator();
	}

	/** 
	removes a translator from the collection.
	*/
	@Override
	public boolean remove(Object item)
	{
		return items.remove(item);
	}

	@Override
	public boolean removeAll(Collection<?> items)
	{
		return this.items.removeAll(items);
	}

	@Override
	public boolean retainAll(Collection<?> items)
	{
		return this.items.retainAll(items);
	}

	@Override
	public int size()
	{
		return items.size();
	}

	/** 
	converts translators to an object array
	*/
	@Override
	public Object[] toArray()
	{
		return items.toArray();
	}

	/** 
	converts translators to a specific type array
	*/
	@Override
	public <T> T[] toArray(T[] array)
	{
		return items.toArray(array);
	}

	public void copyTo(Translator[] array, int arrayIndex)
	{
		try
		{
			if (array == null)
			{
				throw new IllegalArgumentException(messages);
			}
			int i = arrayIndex;
			try
			{
				for (int r = 0; r < items.size() && i < array.length; r++,i++)
				{
						array[i] = items.get(r);
				}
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
}
