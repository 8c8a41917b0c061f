/*
 * Supplies one shared table that maps PDF syntax words to stack procedures or constant objects.
 * Opening words push marks, closing words pop back to the mark and push the built array or
 * dictionary, obj and R turn two numbers into an indirect object that endobj fills, and stream
 * replaces the dictionary before it with a stream over the raw data.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfParseException;
import com.ixleza.pdfdoc.internals.MethodInvoker;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Gives the parser's default word table: the PDF object syntax. */
@AtalaInternal
public final class ParserFactory {
  private static final ParserProcs DEFAULT = new DefaultProcs();

  private ParserFactory() {
  }

  public static ParserProcs getProcs() {
    return DEFAULT;
  }

  /** The words of PDF objects; each procedure works on the parser's stack. */
  public static final class DefaultProcs implements ParserProcs {
    private final Map<String, PdfObject> words = new HashMap<String, PdfObject>();

    DefaultProcs() {
      put("<<", "dictBegin", false);
      put(">>", "dictEnd", false);
      put("[", "arrayBegin", false);
      put("]", "arrayEnd", false);
      put("obj", "indirectObject", false);
      put("R", "indirectObject", false);
      put("endobj", "objectEnd", true);
      put("stream", "streamBegin", false);
      put("endstream", "streamEnd", false);
      words.put("true", new PdfBoolean(true));
      words.put("false", new PdfBoolean(false));
      words.put("null", new PdfObject() {
        @Override
        public PdfObjectType getType() {
          return PdfObjectType.NULL;
        }
      });
    }

    private void put(String word, String method, boolean terminal) {
      // The procedure is looked up by name with a PdfStackParser parameter, so each string here
      // must match a public method below that takes a PdfStackParser.
      words.put(word, new PdfProcedure(new MethodInvoker(this, method, PdfStackParser.class), terminal));
    }

    @Override
    public PdfObject get(String item) {
      return words.get(item);
    }

    public void dictBegin(PdfStackParser parser) {
      parser.push(new PdfMark(MarkType.DICTIONARY));
    }

    public void dictEnd(PdfStackParser parser) {
      PdfObject[] items = parser.popThroughMark(MarkType.DICTIONARY);
      // An odd count means a key has no value: "<< /A 1 /B >>" pops three items and is rejected.
      if ((items.length & 1) != 0)
        throw new PdfParseException("a dictionary key has no value");
      PdfDictionary dict = new PdfDictionary();
      for (int i = 0; i < items.length; i += 2) {
        if (items[i].getType() != PdfObjectType.NAME)
          throw new PdfParseException("a dictionary key is not a name: " + items[i]);
        dict.put((PdfName) items[i], items[i + 1]);
      }
      parser.push(dict);
    }

    public void arrayBegin(PdfStackParser parser) {
      parser.push(new PdfMark(MarkType.ARRAY));
    }

    public void arrayEnd(PdfStackParser parser) {
      parser.push(new PdfArray(parser.popThroughMark(MarkType.ARRAY)));
    }

    /** "id gen obj" begins a definition, "id gen R" is a reference: both an indirect object without value. */
    public void indirectObject(PdfStackParser parser) {
      // The generation is on top of the stack, so it is popped before the id: for "12 0 R" gen is
      // 0 and id is 12.
      int gen = ((PdfNumber) parser.popAs(PdfObjectType.NUMBER)).getIValue();
      int id = ((PdfNumber) parser.popAs(PdfObjectType.NUMBER)).getIValue();
      parser.push(new PdfIndirectObject(id, gen, null));
    }

    public void objectEnd(PdfStackParser parser) {
      // For "12 0 obj << >> endobj" the dictionary is popped first, then the definition below it
      // receives it as its value.
      PdfObject value = parser.pop();
      PdfIndirectObject def = (PdfIndirectObject) parser.popAs(PdfObjectType.OBJECT_DEF);
      def.setObject(value);
      parser.push(def);
    }

    /** Replaces the dictionary with a stream of the data that follows, and moves past the data. */
    public void streamBegin(PdfStackParser parser) throws IOException {
      PdfDictionary dict = (PdfDictionary) parser.popAs(PdfObjectType.DICTIONARY);
      PdfLexer scanner = parser.getScanner();
      // Stream data begins after the line end that follows the stream keyword, so the position
      // past that newline is the start of the data.
      long start = scanner.scanThroughNextNewline();
      PdfObject size = dict.get("Length");
      if (size instanceof PdfIndirectObject)
        size = ((PdfIndirectObject) size).getObject(parser.getDocument());
      // A Length that is missing or not a number counts as 0, so findStreamLength takes the rest
      // of the input.
      long length = findStreamLength(scanner, start, size instanceof PdfNumber ? ((PdfNumber) size).getIValue() : 0,
          new AtomicReference<Boolean>());
      PdfStream stream = new PdfName("ObjStm").equals(dict.get("Type"))
          ? new ObjectStream(scanner.getStream(), start, (int) length)
          : new PdfStream(scanner.getStream(), start, (int) length);
      stream.getValue().putAll(dict.getValue());
      // Skipping to the end of the data leaves the lexer at endstream, so the binary data is never
      // lexed as tokens.
      scanner.seekTo(start + length);
      parser.push(stream);
    }

    public void streamEnd(PdfStackParser parser) {
    }
  }

  /**
   * The length of the stream data from start: the given size when the data ends within the input,
   * else what is left of the input. hit tells whether the given size was used.
   */
  public static long findStreamLength(PdfLexer scanner, long start, long size, AtomicReference<Boolean> hit)
      throws IOException {
    long length = scanner.getStream().length();
    // A negative length means the input's size is unknown, so any positive size is accepted; with
    // size 100, start 50 and length 120 it does not fit, and 70 is returned.
    boolean fits = size > 0 && (length < 0 || start + size <= length);
    hit.set(fits);
    return fits ? size : Math.max(0, length - start);
  }
}
