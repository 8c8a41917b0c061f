/*
 * Drives the repair stack parser over a whole input, starting from byte zero.
 */
package com.ixleza.pdfdoc.repair;

import com.ixleza.validation.ProblemList;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/** Reads a possibly damaged file from its start, with the repair word table. */
public class DocumentParser {
  /** Runs the repair parser over the input, from its start to its end. */
  public void parseDocument(ImageInputStream input, ImageOutputStream output, RepairOptions options,
      ProblemList problems) throws IOException {
    RepairStackParser parser = new RepairStackParser(null, input, new RepairHandler());
    // Rewinds the input, so parsing starts at the first byte whatever position the stream was at.
    input.seek(0);
    // run returns false when parsing is done; the loop body is empty because each call does its
    // own work.
    while (parser.run())
      ;
  }
}
