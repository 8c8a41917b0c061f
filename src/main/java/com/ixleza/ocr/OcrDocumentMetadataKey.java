/*
 * Names the single metadata set, the document information, as a key.
 */
package com.ixleza.ocr;

/**
 * Keys of the metadata sets of an OcrDocument.
 */
public enum OcrDocumentMetadataKey {
    DOCUMENT_INFO
}
