/*
 * Gives the cross-reference table, and objects by id and generation, typed as the requested class.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A source of a file's objects by id. */
@AtalaInternal
public interface PdfReader {
  PdfXrefTable getXrefTable();

  <T> T getObject(int id, int generation, Class<T> type);
}
