/*
 * Models a JavaScript action whose subtype both constructors set to JAVA_SCRIPT. The script given
 * to the second constructor is what getJS returns, and getJS, unlike getJSStream, carries a
 * PdfProperty annotation.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A JavaScript action of the file model: its script as a string or a stream. */
@AtalaInternal
public class PdfMLJavaScriptAction extends MLPdfAction {
  private String js;
  private PdfTextStream jsStream;

  public PdfMLJavaScriptAction() {
    setS(ActionSubtype.JAVA_SCRIPT);
  }

  public PdfMLJavaScriptAction(String js) {
    this();
    this.js = js;
  }

  @PdfProperty(flags = 4)
  public final String getJS() {
    return js;
  }

  public final PdfTextStream getJSStream() {
    return jsStream;
  }
}
