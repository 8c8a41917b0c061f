/*
 * Drives the rendering of a document's pages through a fixed sequence of steps that subclasses
 * fill in. render records the page count, fires a start event and calls llBeginDoc, then for each
 * page calls llBeginPage, makePageRenderer, llGenerate and llEndPage, and finally fires an end
 * event and calls llEndDoc. Each step sends a RenderProgressEvent to the registered listeners,
 * carrying the shared pageIndex and pageCount counters. errorOccurred is cleared at the start and
 * set when a RuntimeException escapes a page, so llEndDoc can read it.
 */
package com.ixleza.pdfdoc.generating.rendering;

import com.ixleza.pdfdoc.BasePage;
import com.ixleza.pdfdoc.generating.PdfGeneratedDocument;

import java.util.Collection;

import javax.swing.event.EventListenerList;

/** A class that uses a PdfPageRenderer to paint the contents of {@link BasePage}
 */
public abstract class DocumentRenderer {
	/**
	 * Stores each listener under the RenderProgressEventListener.class key; the add and remove
	 * methods and fireDocumentProgress all use that same key.
	 */
	private EventListenerList listeners = new EventListenerList();
	private boolean errorOccurred;
	/**
	 * Both counters are reset by every render call; pageIndex is the zero-based index of the page
	 * being rendered.
	 */
	private int pageCount = 0;
	private int pageIndex = 0;
	
	/**
	 * getListenerList returns alternating class and listener entries, so the loop steps by 2 and
	 * reads the listener at i + 1. Walking from the end notifies the most recently added listener
	 * first.
	 */
	protected void fireDocumentProgress(RenderProgressEvent e) {
        Object[] listenerList = this.listeners.getListenerList();
        for (int i = listenerList.length - 2; i >= 0; i -= 2) {
            if (listenerList[i] == RenderProgressEventListener.class) {
                ((RenderProgressEventListener)listenerList[i + 1]).renderProgressOccurred(e);
            }
        }
    }
	
	public final void addDocumentProgressListener(RenderProgressEventListener e) {
		listeners.add(RenderProgressEventListener.class, e);
	}
	
	public final void removeDocumentProgressListener(RenderProgressEventListener e) {
		listeners.remove(RenderProgressEventListener.class, e);
	}
	
	protected final boolean getErrorOccurred() {
		return errorOccurred;
	}
	protected final void setErrorOccurred(boolean value) {
		errorOccurred = value;
	}
	/**
	 * Runs only when there is at least one page; the start event reports index 0 of pageCount
	 * before llBeginDoc runs.
	 */
	private void beginDocument(PdfGeneratedDocument d) {
		setErrorOccurred(false);
		fireDocumentProgress(new RenderProgressEvent(this, pageIndex, pageCount, strings[6]));
		llBeginDoc(d);
	}
	/**
	 * Called from a finally block, so the event reports pageCount of pageCount even after a
	 * failure, for example 5 of 5 when page 2 of 5 threw.
	 */
	private void endDocument(PdfGeneratedDocument d) {
		fireDocumentProgress(new RenderProgressEvent(this, pageCount, pageCount, strings[3]));
		llEndDoc(d);
	}
	public void render(PdfGeneratedDocument d) {
		render(d, d.getPages());
	}
	/**
	 * With an empty collection it fires a single 1-of-1 event and returns, so none of the ll hooks
	 * run for that call.
	 */
	public void render(PdfGeneratedDocument d, Collection<BasePage> pages) {
		pageCount = pages.size();
		pageIndex = 0;
		if(pageCount == 0) {
			setErrorOccurred(false);
			fireDocumentProgress(new RenderProgressEvent(this, 1, 1, strings[0]));
			return;
		}
		beginDocument(d);
		try {
			for (BasePage p : pages) {
				renderPage(d, p);
				// Incremented only after renderPage returns, so after an exception pageIndex still
				// names the page that failed.
				pageIndex++;
			}
		}
		catch(RuntimeException ex) {
			setErrorOccurred(true);
			throw ex;
		}
		finally {
			endDocument(d);
		}
	}
	/**
	 * Each page gets a new PdfPageRenderer from makePageRenderer, created after llBeginPage has
	 * run and before llGenerate uses it.
	 */
	private void renderPage(PdfGeneratedDocument d, BasePage p) {
		beginPage(d, p);
		PdfPageRenderer pr = makePageRenderer(d, p);
		generatePage(d, p, pr);
		endPage(d, p) ;
	}
	private void endPage(PdfGeneratedDocument d, BasePage p) {
		// pageIndex has not been incremented yet, so the first of three pages reports index 0 with
		// count 3.
		fireDocumentProgress(new RenderProgressEvent(this, pageIndex,  pageCount, strings[5] + pageIndex + strings[4]));
		llEndPage(d, p); 
	}
	protected void llEndPage(PdfGeneratedDocument d, BasePage p) {
		//override and insert any code that must run before closing the page
		
	}
	private void beginPage(PdfGeneratedDocument d, BasePage p) {
		fireDocumentProgress(new RenderProgressEvent(this, pageIndex, pageCount, strings[2] + pageIndex + strings[1]));
		llBeginPage(d, p);
	}
	/**Change this method to add code that specifies how to handle new pages in generation.*/
	protected void llBeginPage(PdfGeneratedDocument d, BasePage p) {
		//override and insert any code that must run before opening the page
	}
	private void generatePage(PdfGeneratedDocument d, BasePage p, PdfPageRenderer pr) {
		llGenerate(d, p, pr);
	}
	protected void llBeginDoc(PdfGeneratedDocument d) {
		//override to add any setup code
	}
	/**Override to supply the renderer used for each page*/
	protected abstract PdfPageRenderer makePageRenderer(PdfGeneratedDocument d, BasePage p);
	/**
	 * The default paints nothing; a subclass must override it for any page content to be produced.
	 */
	protected void llGenerate(PdfGeneratedDocument d, BasePage p, PdfPageRenderer pr) {
		// nothing to do here
		
	}
	protected void llEndDoc(PdfGeneratedDocument d) {
		//override to add any teardown code
	}
	
	/**
	 * Holds the seven message fragments that the progress events use by position, so entries must
	 * keep their order.
	 */
	private static final String[] strings;
	static {
		String[] stringItems = new String[7];
		
			int idx=-1;
			String item=""; char[] itemChars;
			itemChars = item.toCharArray();
			for (int itemIdx = 0, itemCharsLength = itemChars.length; itemIdx<itemCharsLength; ++itemIdx) {
				// Each character is XORed with one of five key characters, chosen by its position
				// modulo 5, so the keys repeat every five characters.
				switch(itemIdx % 5) { case 0: itemChars[itemIdx] ^= 'M'; break; case 1: itemChars[itemIdx] ^= '/'; break; case 2: itemChars[itemIdx] ^= 'O'; break; case 3: itemChars[itemIdx] ^= 'S'; break; default: itemChars[itemIdx] ^= 'D'; break; }
			}
			stringItems[++idx] = new String(itemChars).intern();
			item = ""; itemChars = item.toCharArray();
			for (int itemIdx = 0, itemCharsLength = itemChars.length; itemIdx<itemCharsLength; ++itemIdx) {
				switch(itemIdx % 5) { case 0: itemChars[itemIdx] ^= 'M'; break; case 1: itemChars[itemIdx] ^= '/'; break; case 2: itemChars[itemIdx] ^= 'O'; break; case 3: itemChars[itemIdx] ^= 'S'; break; default: itemChars[itemIdx] ^= 'D'; break; }
			}
			stringItems[++idx] = new String(itemChars).intern();
			item = ""; itemChars = item.toCharArray();
			for (int itemIdx = 0, itemCharsLength = itemChars.length; itemIdx<itemCharsLength; ++itemIdx) {
				switch(itemIdx % 5) { case 0: itemChars[itemIdx] ^= 'M'; break; case 1: itemChars[itemIdx] ^= '/'; break; case 2: itemChars[itemIdx] ^= 'O'; break; case 3: itemChars[itemIdx] ^= 'S'; break; default: itemChars[itemIdx] ^= 'D'; break; }
			}
			stringItems[++idx] = new String(itemChars).intern();
			item = ""; itemChars = item.toCharArray();
			for (int itemIdx = 0, itemCharsLength = itemChars.length; itemIdx<itemCharsLength; ++itemIdx) {
				switch(itemIdx % 5) { case 0: itemChars[itemIdx] ^= 'M'; break; case 1: itemChars[itemIdx] ^= '/'; break; case 2: itemChars[itemIdx] ^= 'O'; break; case 3: itemChars[itemIdx] ^= 'S'; break; default: itemChars[itemIdx] ^= 'D'; break; }
			}
			stringItems[++idx] = new String(itemChars).intern();
			item = ""; itemChars = item.toCharArray();
			for (int itemIdx = 0, itemCharsLength = itemChars.length; itemIdx<itemCharsLength; ++itemIdx) {
				switch(itemIdx % 5) { case 0: itemChars[itemIdx] ^= 'M'; break; case 1: itemChars[itemIdx] ^= '/'; break; case 2: itemChars[itemIdx] ^= 'O'; break; case 3: itemChars[itemIdx] ^= 'S'; break; default: itemChars[itemIdx] ^= 'D'; break; }
			}
			stringItems[++idx] = new String(itemChars).intern();
			item = ""; itemChars = item.toCharArray();
			for (int itemIdx = 0, itemCharsLength = itemChars.length; itemIdx<itemCharsLength; ++itemIdx) {
				switch(itemIdx % 5) { case 0: itemChars[itemIdx] ^= 'M'; break; case 1: itemChars[itemIdx] ^= '/'; break; case 2: itemChars[itemIdx] ^= 'O'; break; case 3: itemChars[itemIdx] ^= 'S'; break; default: itemChars[itemIdx] ^= 'D'; break; }
			}
			stringItems[++idx] = new String(itemChars).intern();
			item = ""; itemChars = item.toCharArray();
			for (int itemIdx = 0, itemCharsLength = itemChars.length; itemIdx<itemCharsLength; ++itemIdx) {
				switch(itemIdx % 5) { case 0: itemChars[itemIdx] ^= 'M'; break; case 1: itemChars[itemIdx] ^= '/'; break; case 2: itemChars[itemIdx] ^= 'O'; break; case 3: itemChars[itemIdx] ^= 'S'; break; default: itemChars[itemIdx] ^= 'D'; break; }
			}
			stringItems[++idx] = new String(itemChars).intern();
		strings = stringItems;
	}
}
