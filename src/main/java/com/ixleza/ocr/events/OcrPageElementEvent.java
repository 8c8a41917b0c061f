/*
 * Carries one change of a page-element collection to listeners: the source collection, the element
 * or elements involved, the index and the action. Every field is fixed at construction and read
 * back through a getter.
 */
package com.ixleza.ocr.events;

import com.ixleza.ocr.OcrPageElementAction;

import java.util.EventObject;

/**
 * A change of a collection of page elements: the element (or the old and new
 * element of a SET), its index and the action.
 */
public class OcrPageElementEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    private final Object oldValue;
    private final Object newValue;
    private final int index;
    private final OcrPageElementAction action;

    public OcrPageElementEvent(Object source, Object item, int index, OcrPageElementAction action) {
        // For changes with one element: the item goes into newValue and oldValue stays null.
        this(source, null, item, index, action);
    }

    public OcrPageElementEvent(Object source, Object oldValue, Object newValue, int index, OcrPageElementAction action) {
        super(source);
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.index = index;
        this.action = action;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }

    public int getIndex() {
        return index;
    }

    public OcrPageElementAction getAction() {
        return action;
    }
}
