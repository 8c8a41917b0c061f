/*
 * A plain ArrayList; each bookmark holds one for its children.
 */
package com.ixleza.pdfdoc;

import java.util.ArrayList;

/** Bookmarks of one level, in order. */
public class PdfBookmarkList extends ArrayList<PdfBookmark> {
  private static final long serialVersionUID = 1L;
}
