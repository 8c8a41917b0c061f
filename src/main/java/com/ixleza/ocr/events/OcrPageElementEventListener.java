/*
 * Implemented by code that wants to be told of each page-element change.
 */
package com.ixleza.ocr.events;

import java.util.EventListener;

/**
 * Receives the changes of a collection of page elements.
 */
public interface OcrPageElementEventListener extends EventListener {
    void ocrPageElementEventOccurred(OcrPageElementEvent e);
}
