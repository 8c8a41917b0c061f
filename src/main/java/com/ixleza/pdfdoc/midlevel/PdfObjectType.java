/*
 * Lists the values getType returns; the classes here return NAME, NUMBER, STRING, MARK and
 * PROCEDURE.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The kind of a parsed PDF object; X_OBJECT is the /Type value of external objects. */
@AtalaInternal
public enum PdfObjectType {
  NAME, NUMBER, STRING, BOOLEAN, ARRAY, DICTIONARY, OBJECT_DEF, REFERENCE, PROCEDURE, MARK, BINARY_DATA, NULL,
  X_OBJECT
}
