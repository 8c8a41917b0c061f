package com.ixleza.ocr;

import com.ixleza.ocr.events.OcrPageElementEvent;
import com.ixleza.ocr.events.OcrPageElementEventListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

/** 
*A {@code OcrWordCollection} represents a collection of OCR words.
 Every {@code OcrWordCollection} can raise an OCR page element event.
*/
public class OcrWordCollection implements Collection<OcrWord>, Serializable 
{
	private static final long serialVersionUID = 1L;

	private ArrayList<OcrWord> words;
	private EventListenerList listeners;
	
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
					key = 88;
					break;
				case 1:
					key = 93;
					break;
				case 2:
					key = 26;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 8;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public OcrWordCollection()
	{
		words = new ArrayList<OcrWord>();
		listeners = new EventListenerList();
	}

	/** 
	 adds a word to the collection
	 @param item a word to add
	*/
	@Override
	public boolean add(OcrWord item)
	{
		boolean result = words.add(item);
		try
		{
			if (result)
			{
				fireInsertComplete(words.size() - 1, item);
			}
			return result;
		}
		catch (IllegalArgumentException e)
		{
			throw e;
		}

	}

	/** 
	 adds words to the collection
	 @param items a word collection which needs to be added
	*/
	@Override
	public boolean addAll(Collection<? extends OcrWord> items)
	{
		int index = words.size();
		boolean result = words.addAll(items);
		for (int i = index; i < words.size(); i++)
		{
			fireInsertComplete(i, words.get(i));
		}
		return result;
	}

	@Override
	public void clear()
	{
		words.clear();
		fireClearComplete();
	}

	public OcrWord get(int index)
	{
		return words.get(index);
	}

	/** 
	determines whether the {@code OcrWordCollection} contains a specific value.
	*/
	@Override
	public boolean contains(Object item)
	{
		return words.contains(item);
	}

	/** 
	determines whether the {@code OcrWordCollection} contains a specific collection.
	*/
	@Override
	public boolean containsAll(Collection<?> items)
	{
		return words.containsAll(items);
	}

	@Override
	public boolean isEmpty()
	{
		return words.isEmpty();
	}

	/** 
	determines an iterator for the collection
	*/
	@Override
	public Iterator<OcrWord> iterator()
	{
		return words.iterator();
	}

	/** 
	removes a word from the collection.
	*/
	@Override
	public boolean remove(Object item)
	{
		int index = words.indexOf(item);
		boolean result = words.remove(item);
		if (result)
		{
			fireRemoveComplete(index, item);
		}
		return result;
	}

	@Override
	public boolean removeAll(Collection<?> items)
	{
		boolean result = words.removeAll(items);
		fireElementChanged(new OcrPageElementEvent(this, null, 0, OcrPageElementAction.REMOVE));
		return result;
	}

	@Override
	public boolean retainAll(Collection<?> items)
	{
		boolean result = words.retainAll(items);
		fireElementChanged(new OcrPageElementEvent(this, null, 0, OcrPageElementAction.REMOVE));
		return result;
	}

	@Override
	public int size()
	{
		return words.size();
	}

	/** 
	converts words to object array
	*/
	@Override
	public Object[] toArray()
	{
		return words.toArray();
	}

	/** 
	converts words to a specific type array
	*/
	@Override
	public <T> T[] toArray(T[] array)
	{
		return words.toArray(array);
	}

	public void copyTo(OcrWord[] array, int arrayIndex)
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
				for (int r = 0; r < words.size() && i < array.length; r++,i++)
				{
						array[i] = words.get(r);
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

	protected void fireClearComplete()
	{
		fireElementChanged(new OcrPageElementEvent(this, null, 0, OcrPageElementAction.CLEAR));
	}

	protected void fireInsertComplete(int index, Object item)
	{
		fireElementChanged(new OcrPageElementEvent(this, item, index, OcrPageElementAction.INSERT));
	}

	protected void fireRemoveComplete(int index, Object item)
	{
		fireElementChanged(new OcrPageElementEvent(this, item, null, index, OcrPageElementAction.REMOVE));
	}

	protected void fireSetComplete(int index, Object oldValue, Object newValue)
	{
		fireElementChanged(new OcrPageElementEvent(this, oldValue, newValue, index, OcrPageElementAction.SET));
	}

	protected void fireElementChanged(OcrPageElementEvent e)
	{
		// Guaranteed to return a non-null array
		Object[] list = listeners.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		int i = 0;
		try
		{
			i = list.length - 2;
			try
			{
				while (i >= 0)
				{
					try
					{
						if (list[i] == OcrPageElementEventListener.class)
						{
							((OcrPageElementEventListener)list[i + 1]).ocrPageElementEventOccurred(e);
						}
					}
					catch (IllegalArgumentException ex)
					{
						throw ex;
					}

					i -= 2;
				}
			}
			catch (IllegalArgumentException ex)
			{
				throw ex;
			}

		}
		catch (IllegalArgumentException ex)
		{
			throw ex;
		}

	}

	public final void addOcrPageElementEventListener(OcrPageElementEventListener listener)
	{
		listeners.add(OcrPageElementEventListener.class, listener);
	}

	public final void removeOcrPageElementEventListener(OcrPageElementEventListener listener)
	{
		listeners.remove(OcrPageElementEventListener.class, listener);
	}
}
