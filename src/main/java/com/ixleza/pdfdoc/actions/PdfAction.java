package com.ixleza.pdfdoc.actions;

import com.ixleza.pdfdoc.midlevel.MLPdfAction;
import com.ixleza.pdfdoc.midlevel.PdfDocument2;
import com.ixleza.pdfdoc.midlevel.PdfDocumentSource;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfMLGoToAction;
import com.ixleza.pdfdoc.midlevel.PdfMLJavaScriptAction;
import com.ixleza.products.AtalaInternal;

/** An action a document runs, such as going to a view or running a script. */
public abstract class PdfAction {
  public abstract PdfActionType getActionType();

  /** The action as a file-model action. */
  @AtalaInternal
  public abstract MLPdfAction toMLPdfAction(PdfDocumentSource source, PdfDocumentWriter writer);

  /** Adds the high-level actions a file-model action (and its chain) stands for to actions. */
  @AtalaInternal
  public static void fromMLPdfAction(PdfDocument2 document, MLPdfAction action, PdfActionList actions) {
    if (action instanceof PdfMLJavaScriptAction)
      PdfJavaScriptAction.fromMLPdfJavaScriptAction(document, (PdfMLJavaScriptAction) action, actions);
    else if (action instanceof PdfMLGoToAction) {
      // a named destination that cannot be flattened gives no destination, and no action
      PdfDestination destination = PdfDestination.fromMLPdfDestination(document, ((PdfMLGoToAction) action).getD());
      if (destination != null)
        actions.add(new PdfGoToViewAction(destination));
      if (action.getNext() != null)
        for (Object next : action.getNext())
          if (next instanceof MLPdfAction)
            fromMLPdfAction(document, (MLPdfAction) next, actions);
    }
  }
}
