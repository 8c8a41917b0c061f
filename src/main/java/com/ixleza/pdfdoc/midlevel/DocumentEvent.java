/*
 * Three moments handlers hear of: a page starting, the catalog finished, the document's end.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** Points in writing a document at which task handlers are told. */
@AtalaInternal
public enum DocumentEvent {
  BEGIN_WRITE_PAGE, CATALOG_COMPLETE, END_DOCUMENT
}
