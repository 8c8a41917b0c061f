/*
 * Holds the parts of the document catalog, each getter tagged with PdfProperty flags and, for
 * some, a version. The page tree starts empty, and the proxy map is created once and used for page
 * references. A page's index is the position of its proxy among the page tree's kids.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfPageProxyMap;
import com.ixleza.pdfdoc.internals.PdfList;
import com.ixleza.products.AtalaInternal;

/** The document catalog: the page tree, permissions, output intents, and metadata. */
@AtalaInternal
public class PdfDocumentSource extends FieldParent {
  private PdfPageTree pages = new PdfPageTree();
  private Perms perms;
  private PdfList<OutputIntent> outputIntents;
  private XmpMetadata metadata;
  private final PdfPageProxyMap pageProxyMap = new PdfPageProxyMap();

  @PdfProperty(flags = 5)
  public final PdfPageTree getPages() {
    return pages;
  }

  public final void setPages(PdfPageTree value) {
    pages = value;
  }

  @PdfProperty(flags = 4, version = 1.5)
  public final Perms getPerms() {
    return perms;
  }

  @PdfProperty(flags = 4, version = 1.4)
  public final PdfList<OutputIntent> getOutputIntents() {
    return outputIntents;
  }

  public final void setOutputIntents(PdfList<OutputIntent> value) {
    outputIntents = value;
  }

  @PdfProperty(flags = 5, version = 1.4)
  public final XmpMetadata getMetadata() {
    return metadata;
  }

  public final void setMetadata(XmpMetadata value) {
    metadata = value;
  }

  /** The written page objects by index, for page references. */
  public final PdfPageProxyMap getPageProxyMap() {
    return pageProxyMap;
  }

  /** The index of the page a proxy stands for, or -1. */
  public int getPageIndexFromProxy(Object proxy) {
    // indexOf compares with equals, so -1 results when the proxy is not among the kids.
    return pages.getKids().indexOf(proxy);
  }

}
