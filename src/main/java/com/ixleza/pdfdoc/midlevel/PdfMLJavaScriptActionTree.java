/*
 * Collects named actions as a list of name and action pairs.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The document's named JavaScript actions, in name order as a name tree keeps them. */
@AtalaInternal
public class PdfMLJavaScriptActionTree {
  private final List<Map.Entry<String, MLPdfAction>> names = new ArrayList<Map.Entry<String, MLPdfAction>>();

  public void add(String name, MLPdfAction action) {
    // Appends without sorting or checking for a repeated name, so the list is in name order only
    // if callers add in that order.
    names.add(new AbstractMap.SimpleEntry<String, MLPdfAction>(name, action));
  }

  public final List<Map.Entry<String, MLPdfAction>> getNamesList() {
    // Returns the live list, so changes made through it change the tree.
    return names;
  }
}
