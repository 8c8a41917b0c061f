/*
 * Tells the stack parser which kind of opening mark a closing word pops back to.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** What a parser mark opens: an array, a dictionary or a procedure. */
@AtalaInternal
public enum MarkType {
  ARRAY, DICTIONARY, PROCEDURE
}
