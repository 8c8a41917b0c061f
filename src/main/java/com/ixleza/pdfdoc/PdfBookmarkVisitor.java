/*
 * Each call to iterator walks the tree afresh and collects every result into a list before
 * returning. Changes made to the tree while iterating are therefore not seen by that iterator.
 */
package com.ixleza.pdfdoc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Visits the bookmarks of a tree depth first, or only its top level. */
public class PdfBookmarkVisitor implements Iterable<PdfBookmarkResult> {
  private final PdfBookmarkTree tree;
  private final boolean topLevelOnly;

  public PdfBookmarkVisitor(PdfBookmarkTree tree, boolean topLevelOnly) {
    this.tree = tree;
    this.topLevelOnly = topLevelOnly;
  }

  @Override
  public Iterator<PdfBookmarkResult> iterator() {
    List<PdfBookmarkResult> results = new ArrayList<PdfBookmarkResult>();
    collect(tree.getBookmarks(), 0, results);
    return results.iterator();
  }

  /**
   * Pre-order: a bookmark comes before its children, so A with child B gives (A, 0) and then (B,
   * 1).
   */
  private void collect(PdfBookmarkList list, int depth, List<PdfBookmarkResult> results) {
    for (PdfBookmark b : list) {
      results.add(new PdfBookmarkResult(b, depth));
      if (!topLevelOnly)
        collect(b.getChildBookmarks(), depth + 1, results);
    }
  }
}
