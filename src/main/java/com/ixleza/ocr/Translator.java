package com.ixleza.ocr;

/**
 * An output translator of OCR results, held by a TranslatorCollection.
 */
public interface Translator {
}
