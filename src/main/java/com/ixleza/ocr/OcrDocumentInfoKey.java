/*
 * Fixed set of document information fields, from title to creation date, used as keys.
 */
package com.ixleza.ocr;

/**
 * Keys of the document information of an OcrDocument.
 */
public enum OcrDocumentInfoKey {
    TITLE,
    SUBJECT,
    AUTHOR,
    CREATOR,
    PRODUCER,
    KEYWORDS,
    CREATION_DATE
}
