/*
 * A plain ArrayList of naming table records with no added behaviour.
 */
package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

import java.util.ArrayList;

/** The records of a naming table. */
@AtalaInternal
public class NameRecordList extends ArrayList<NameRecord> {
  private static final long serialVersionUID = 1L;
}
