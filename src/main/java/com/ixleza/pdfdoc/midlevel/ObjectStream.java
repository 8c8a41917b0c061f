/*
 * Reads single objects out of a compressed object stream. The decoded bytes are cached, the id and
 * offset pairs are scanned for the wanted id, and the stack parser runs over the bytes up to the
 * next object's offset.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfParseException;
import com.ixleza.products.AtalaInternal;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

/** A compressed object stream: the objects it holds, by id. */
@AtalaInternal
public class ObjectStream extends PdfStream {
  // the decoded data, inflated once for all the objects read from it
  private byte[] decoded;

  public ObjectStream(ImageInputStream data, long offset, int length) {
    super(data, offset, length);
  }

  /**
   * The object with the id as an indirect object, or null if the stream does not hold it. The data begins
   * with /N pairs of id and offset; offsets count from /First.
   */
  public PdfObject getObjectById(int id, PdfReader reader) {
    try {
      // Decoding once and caching the result avoids inflating the whole stream again for every
      // object that is looked up.
      if (decoded == null)
        decoded = getDecodedData().readAllBytes();
      ImageInputStream data = new MemoryCacheImageInputStream(new ByteArrayInputStream(decoded));
      PdfLexer header = new PdfLexer(data);
      int first = ((PdfNumber) get("First")).getIValue();
      long start = -1;
      long end = -1;
      // The loop stops after N pairs, or once the offset after the match is known; for header "5 0
      // 9 12" with First 40, id 5 gives start 40 and end 52.
      for (int n = ((PdfNumber) get("N")).getIValue(); n > 0 && end < 0; n--) {
        int objectId = Integer.parseInt(header.getToken().getText());
        long offset = first + Long.parseLong(header.getToken().getText());
        if (start >= 0)
          end = offset;
        else if (objectId == id)
          start = offset;
      }
      if (start < 0)
        return null;
      // The last object has no following offset, so its window runs to the end of the data.
      if (end < 0)
        end = Long.MAX_VALUE;
      PdfStackParser parser = new PdfStackParser(reader, new ImageInputSubStream(data, start, end - start));
      parser.run();
      return new PdfIndirectObject(id, 0, parser.pop());
    } catch (IOException e) {
      throw new PdfParseException(e.getMessage());
    }
  }
}
