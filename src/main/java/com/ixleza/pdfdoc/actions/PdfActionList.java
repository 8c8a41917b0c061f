/*
 * A plain ArrayList; PdfJavaScriptActionList extends it to write chained actions.
 */
package com.ixleza.pdfdoc.actions;

import java.util.ArrayList;

/** A sequence of actions, run in order. */
public class PdfActionList extends ArrayList<PdfAction> {
  private static final long serialVersionUID = 1L;
}
