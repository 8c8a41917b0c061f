/*
 * A PdfLexer subclass for repair parsing; it adds nothing and passes its stream to PdfLexer.
 */
package com.ixleza.pdfdoc.repair;

import com.ixleza.pdfdoc.midlevel.PdfLexer;

import javax.imageio.stream.ImageInputStream;

/** The lexer a repair parses with. */
public class RepairScanner extends PdfLexer {
  public RepairScanner(ImageInputStream stream) {
    super(stream);
  }
}
