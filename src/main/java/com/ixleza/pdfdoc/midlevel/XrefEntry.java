/*
 * Holds one cross-reference record (object number, generation, byte offset and a free flag)
 * together with the object it resolves to. setObj stores a new object and reports the old and new
 * values to every registered XrefObjChangedListener.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import javax.swing.event.EventListenerList;

@AtalaInternal
public class XrefEntry {
    private int id;
    private boolean isFree;
    private int generation;
    private long offset;

    PdfObject obj;

    private EventListenerList listeners = new EventListenerList();

    //---------------
    // Construction
    //---------------

    public XrefEntry(int id, long offset, int generation) {
        this.isFree = false;
        this.offset = offset;
        this.generation = generation;
        this.id = id;
    }

    /**
     * The overload is picked by the static type of offset: an int marks the entry free and a long
     * marks it in use, so new XrefEntry(5, 0, 0) is free while new XrefEntry(5, 0L, 0) is not.
     */
    public XrefEntry(int id, int offset, int generation) {
        this.isFree = true;
        this.offset = offset;
        this.generation = generation;
        this.id = id;
    }

    /**
     * Only an offset of exactly -1 counts; 0 and other negative offsets do not.
     */
    public final boolean isUnwritten() {
        return offset == -1;
    }

    //-----------------------------------
    // Listener maintenance/notification
    //-----------------------------------

    protected void fireMLPdfXrefObjChanged( XrefObjChangedEvent e) {
        // Pairs are read from the end of the array, so the listener added last is notified first.
        Object[] listeners = this.listeners.getListenerList();

        // Only fire the event to XrefObjChangedListeners.  Like AWT, the
        // listener list is composed of listener class/instance pairs.
        //
        for(int i = listeners.length - 2; i >= 0; i -= 2)
            if (listeners[i] == XrefObjChangedListener.class)
                ((XrefObjChangedListener)listeners[i+1])
                    .mLPdfXrefObjChangedEventOccurred(e);
    }

    public final void addMLPdfXrefObjChangedListener(
            XrefObjChangedListener listener) {
        listeners.add(XrefObjChangedListener.class, listener);
    }

    public final void removeMLPdfXrefObjChangedListener(
            XrefObjChangedListener listener) {
        listeners.remove(XrefObjChangedListener.class, listener);
    }

    protected void onObjChanged(PdfObject oldValue, PdfObject newValue) {
        fireMLPdfXrefObjChanged(new XrefObjChangedEvent(this, oldValue, newValue));
    }

    //----------------
    //  Other methods
    //----------------

    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long newOffset)
    {
        offset = newOffset;
    }

    public final int getID()
    {
        return id;
    }

    public final void setID(int newID)
    {
        id = newID;
    }

    public final int getGeneration()
    {
        return generation;
    }

    public final void setGeneration(int newGeneration)
    {
        generation = newGeneration;
    }

    public final boolean getIsFree()
    {
        return isFree;
    }

    public final void setIsFree(boolean newIsFree)
    {
        isFree = newIsFree;
    }

    public final PdfObject getObj() {
        return obj;
    }

    public final void setObj(PdfObject o) {
        PdfObject oldObj = obj;

        obj = o;

        // The event fires even when the same object is set again, so listeners must filter out
        // unchanged values.
        onObjChanged(oldObj, o);
    }

    /**
     * Defaults for a direct entry; XrefStreamEntry overrides both to report its containing stream.
     */
    public int getStreamID() {
        return -1;
    }

    public boolean isStreamEntry() {
        return false;
    }
}
