/*
 * Holds JavaScript actions and writes them as one file-model action whose next entry lists the
 * rest, in order.
 */
package com.ixleza.pdfdoc.actions;

import com.ixleza.pdfdoc.internals.PdfList;
import com.ixleza.pdfdoc.midlevel.PdfDocumentSource;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfMLJavaScriptAction;
import com.ixleza.products.AtalaInternal;

/** The JavaScript actions run under one name, in order. */
public class PdfJavaScriptActionList extends PdfActionList {
  private static final long serialVersionUID = 1L;

  public PdfJavaScriptActionList() {
  }

  public PdfJavaScriptActionList(PdfActionList actions) {
    addAll(actions);
  }

  /** The first action as a file-model action, with the others chained as its next actions. */
  @AtalaInternal
  public PdfMLJavaScriptAction toJSActionList(PdfDocumentSource source, PdfDocumentWriter writer) {
    // An empty list writes nothing and returns null.
    if (isEmpty())
      return null;
    // The cast needs the first action to write as a PdfMLJavaScriptAction, or ClassCastException
    // follows.
    PdfMLJavaScriptAction first = (PdfMLJavaScriptAction) get(0).toMLPdfAction(source, writer);
    if (size() > 1) {
      PdfList<Object> next = new PdfList<Object>();
      // For example, three actions give the first one with a next list holding the second and
      // third; a single action gets no next entry.
      for (int i = 1; i < size(); i++)
        next.add(get(i).toMLPdfAction(source, writer));
      first.setNext(next);
    }
    return first;
  }
}
