/*
 * Enumerates what the writer can do when a feature exceeds the PDF version being written.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** What the writer does when a feature needs a newer PDF version than the one being written. */
@AtalaInternal
public enum VersionMismatchAction {
  IGNORE, THROW, REWRITE
}
