/*
 * Holds the two /Type values, ACTION and SIG_REF, as an enum.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The /Type values of action-like dictionaries. */
@AtalaInternal
public enum ActionType {
  ACTION, SIG_REF
}
