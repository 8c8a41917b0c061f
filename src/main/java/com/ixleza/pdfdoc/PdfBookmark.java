/*
 * Converts bookmarks in both directions between this high-level tree and the file model's outline
 * items, recursing through the children. It also checks go-to actions for pages past the end of
 * the document. Reading keeps only the first of an item's actions. Writing rebuilds the First,
 * Last, Next and Prev links among siblings.
 */
package com.ixleza.pdfdoc;

import com.ixleza.pdfdoc.actions.PdfAction;
import com.ixleza.pdfdoc.actions.PdfActionList;
import com.ixleza.pdfdoc.actions.PdfGoToViewAction;
import com.ixleza.pdfdoc.midlevel.PdfDocument2;
import com.ixleza.pdfdoc.midlevel.PdfDocumentSource;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfOutlineItem;
import com.ixleza.products.AtalaInternal;
import com.ixleza.validation.Problem;
import com.ixleza.validation.ProblemList;
import com.ixleza.validation.RepairContext;

/** A bookmark: its text, the action it runs and its child bookmarks. */
public class PdfBookmark {
  private String text;
  private PdfAction action;
  private final PdfBookmarkList childBookmarks = new PdfBookmarkList();

  public PdfBookmark() {
    this("", null);
  }

  public PdfBookmark(String text, PdfAction action) {
    this.text = text;
    this.action = action;
  }

  public final String getText() {
    return text;
  }

  public final void setText(String value) {
    text = value;
  }

  public final PdfAction getAction() {
    return action;
  }

  public final void setAction(PdfAction value) {
    action = value;
  }

  public final PdfBookmarkList getChildBookmarks() {
    return childBookmarks;
  }

  @AtalaInternal
  public static PdfBookmark fromMLPdfOutlineItem(PdfDocument2 doc, PdfOutlineItem item) {
    // A missing title becomes an empty string, so bookmarks read from a file never have null text.
    PdfBookmark result = new PdfBookmark(item.getTitle() == null ? "" : item.getTitle(), null);
    if (item.getA() != null) {
      PdfActionList actions = new PdfActionList();
      PdfAction.fromMLPdfAction(doc, item.getA(), actions);
      if (!actions.isEmpty())
        result.setAction(actions.get(0));
    }
    // Walks the siblings from First by Next and stops after Last, or when Next is null, so a chain
    // running past Last is not followed.
    for (PdfOutlineItem kid = item.getFirst(); kid != null; kid = kid == item.getLast() ? null : kid.getNext())
      result.childBookmarks.add(fromMLPdfOutlineItem(doc, kid));
    return result;
  }

  @AtalaInternal
  public PdfOutlineItem toMLPdfOutlineItem(PdfDocumentSource doc, Object parent, PdfDocumentWriter writer) {
    PdfOutlineItem item = new PdfOutlineItem();
    item.setTitle(text);
    item.setParent(parent);
    if (action != null)
      item.setA(action.toMLPdfAction(doc, writer));
    // prev trails the loop: the first child becomes First, and each later one is linked both ways
    // to the one before it.
    PdfOutlineItem prev = null;
    for (PdfBookmark child : childBookmarks) {
      PdfOutlineItem kid = child.toMLPdfOutlineItem(doc, item, writer);
      if (prev == null)
        item.setFirst(kid);
      else {
        prev.setNext(kid);
        kid.setPrev(prev);
      }
      prev = kid;
    }
    // With no children prev is null, so Last is null and First is never set.
    item.setLast(prev);
    return item;
  }

  /** Repairs of a bookmark happen in the context of its document. */
  public RepairContext makeRepairContext(DocumentRepairContext documentContext) {
    // A bookmark shares its document's context; no separate state is made.
    return documentContext;
  }

  /** Reports a go-to action whose page is not in the document; the repair drops the action. */
  public void validate(ProblemList result, RepairContext context) {
    if (!(action instanceof PdfGoToViewAction) || !(context instanceof DocumentRepairContext))
      return;
    PdfGoToViewAction goTo = (PdfGoToViewAction) action;
    if (goTo.getDestination() == null || !(goTo.getDestination().getPage() instanceof PdfIndexedPageReference))
      return;
    // Pages count from zero, so with three pages index 3 is reported and index 2 is not. The
    // repair lambda clears the bookmark's action.
    int index = ((PdfIndexedPageReference) goTo.getDestination().getPage()).getPageIndex();
    if (index >= ((DocumentRepairContext) context).getPageCount())
      result.add(new Problem<PdfBookmark, RepairContext>(this, "BookmarkPage", "page " + index, null, context,
          (owner, c) -> owner.setAction(null)));
  }
}
