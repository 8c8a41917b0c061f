/*
 * A plain ArrayList of table directory entries that adds nothing but its element type.
 */
package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

import java.util.ArrayList;

/** The entries of a table directory. */
@AtalaInternal
public class TableDirectoryList extends ArrayList<TableDirectory> {
  private static final long serialVersionUID = 1L;
}
