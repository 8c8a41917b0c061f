/*
 * Pairs a bookmark with its nesting level, where top-level bookmarks are at depth 0. Only this
 * package creates them.
 */
package com.ixleza.pdfdoc;

/** A bookmark met while visiting a tree, with its depth. */
public class PdfBookmarkResult {
  private final PdfBookmark bookmark;
  private final int depth;

  PdfBookmarkResult(PdfBookmark bookmark, int depth) {
    this.bookmark = bookmark;
    this.depth = depth;
  }

  public final PdfBookmark getBookmark() {
    return bookmark;
  }

  public final int getDepth() {
    return depth;
  }
}
