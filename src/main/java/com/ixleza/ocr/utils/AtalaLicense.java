/*
 * Reads the licence expiry date and evaluation flag once, in the constructor, from static getters
 * of the imported product class. Both fields are final, so an instance never sees later licence
 * changes.
 */
package com.ixleza.ocr.utils;

import com.ixleza.products.ocr.JoltOcrProduct;

import java.util.Date;

/**
 * The OCR licence as read when a TranslatorCollection was made: its expiry
 * date (null if none) and whether it is an evaluation licence.
 */
public class AtalaLicense {
    private final Date expirationDate;
    private final boolean evaluation;

    public AtalaLicense() {
        expirationDate = JoltOcrProduct.getExpirationDate();
        evaluation = JoltOcrProduct.getIsEvaluation();
    }

    public final Date getExpirationDate() {
        return expirationDate;
    }

    public final boolean isEvaluation() {
        return evaluation;
    }
}
