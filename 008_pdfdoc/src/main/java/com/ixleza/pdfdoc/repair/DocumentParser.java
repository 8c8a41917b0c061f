package com.ixleza.pdfdoc.repair;

import com.ixleza.pdfdoc.PdfParseException;
import com.ixleza.pdfdoc.midlevel.PdfIndirectObject;
import com.ixleza.pdfdoc.midlevel.PdfObject;
import com.ixleza.pdfdoc.midlevel.PdfObjectType;
import com.ixleza.validation.ProblemList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/** Reads every object of a possibly damaged file, object by object, with the repair word table. */
public class DocumentParser {
  private final List<PdfIndirectObject> objects = new ArrayList<PdfIndirectObject>();

  /**
   * Parses the input from its start; each run of the parser ends at an object. Fails when no object
   * can be read.
   */
  public void parseDocument(ImageInputStream input, ImageOutputStream output, RepairOptions options,
      ProblemList problems) throws IOException {
    RepairHandler handler = new RepairHandler();
    RepairStackParser parser = new RepairStackParser(null, input, handler);
    input.seek(0);
    while (parser.run()) {
      if (parser.depth() == 0)
        continue;
      PdfObject top = parser.pop();
      if (top.getType() == PdfObjectType.OBJECT_DEF)
        objects.add((PdfIndirectObject) top);
    }
    if (objects.isEmpty())
      throw new PdfParseException(getClass().getSimpleName());
  }

  public final List<PdfIndirectObject> getObjects() {
    return objects;
  }
}
