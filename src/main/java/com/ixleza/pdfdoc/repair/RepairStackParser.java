/*
 * Builds a PdfStackParser whose words are resolved by the given RepairHandler, and keeps its own
 * RepairScanner over the same input stream.
 */
package com.ixleza.pdfdoc.repair;

import com.ixleza.pdfdoc.midlevel.PdfReader;
import com.ixleza.pdfdoc.midlevel.PdfStackParser;

import javax.imageio.stream.ImageInputStream;

/** A stack parser whose words are resolved by a RepairHandler; it reads through a RepairScanner. */
public class RepairStackParser extends PdfStackParser {
  private final RepairScanner repairScanner;

  public RepairStackParser(PdfReader doc, ImageInputStream input, RepairHandler handler) {
    super(doc, input);
    // The scanner wraps the same stream that was given to the parent, so getScanner hands callers
    // a scanner over the parser's own input.
    repairScanner = new RepairScanner(input);
    setProcs(handler);
  }

  @Override
  public RepairScanner getScanner() {
    return repairScanner;
  }
}
