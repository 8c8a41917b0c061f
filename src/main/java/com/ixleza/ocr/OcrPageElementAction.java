/*
 * The kind of change an OcrPageElementEvent carries, read through getAction.
 */
package com.ixleza.ocr;

/**
 * The change made to a collection of page elements.
 */
public enum OcrPageElementAction {
    INSERT,
    REMOVE,
    CLEAR,
    SET
}
